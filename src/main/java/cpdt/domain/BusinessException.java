package cpdt.domain;

/**
 * A failure of a business operation, by its code.
 */
public class BusinessException extends RuntimeException {
	public BusinessException(String code, Throwable cause) {
		super(code + ": " + cause.getMessage(), cause);
	}
}
