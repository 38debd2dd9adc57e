package cpdt.client.task;

import cpdt.client.state.ClientState;

/**
 * A task made for one client state, run by the caller on a thread of its choice.
 */
public abstract class SimpleThreadedTask<T> implements Task<T> {
	protected final ClientState clientState;

	protected SimpleThreadedTask(ClientState clientState) {
		this.clientState = clientState;
	}
}
