/*
 * Carries a status string and a final message list that the getter returns itself, for callers to
 * fill.
 */
package cpdt.client.task;

import cpdt.domain.common.Message;

import java.util.ArrayList;
import java.util.List;

public class TaskResult {
	private String status;
	private final List<Message> messages = new ArrayList<>();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Message> getMessages() {
		return messages;
	}
}
