package cpdt.client.exception;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * A failure the user is told of: the message's id, then its text from messages.properties.
 */
public class ClientCommonException extends Exception {
	private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("cpdt.client.exception.messages");

	public ClientCommonException(String messageId) {
		this(messageId, new Object[0]);
	}

	public ClientCommonException(ClientCommonExceptionId id, Object[] args) {
		this(id.name(), args);
	}

	private ClientCommonException(String messageId, Object[] args) {
		super(messageId + ": " + MessageFormat.format(MESSAGES.getString(messageId), args));
	}
}
