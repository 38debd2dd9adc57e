package cpdt.client.task;

import cpdt.client.exception.ClientCommonException;

import java.util.concurrent.Callable;

/**
 * Work that a service hands back for the caller to run.
 */
public interface Task<T> extends Callable<T> {
	@Override
	T call() throws ClientCommonException;
}
