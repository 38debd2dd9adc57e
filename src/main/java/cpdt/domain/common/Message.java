package cpdt.domain.common;

/**
 * A message from the server about what it was sent, such as a bad line of an import file.
 */
public class Message {
	private final String text;

	public Message(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
