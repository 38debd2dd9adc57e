package cpdt.client.remote.async;

import cpdt.client.remote.JavaXMLMapper;
import cpdt.client.remote.XmlErrorDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Runs one remote call, exec, on the executor of the mail services' asynchronous tasks. The
 * proxies that exec calls read bodies with the mapper and errors with the decoder given here.
 */
public abstract class AsyncHelper<T> {
	private final ExecutorService asyncTaskMailRemoteService;

	protected AsyncHelper(JavaXMLMapper javaXMLMapper, XmlErrorDecoder xmlErrorDecoder, ExecutorService asyncTaskMailRemoteService) {
		this.asyncTaskMailRemoteService = asyncTaskMailRemoteService;
	}

	protected abstract T exec();

	public Future<T> getFuture() {
		return asyncTaskMailRemoteService.submit(this::exec);
	}
}
