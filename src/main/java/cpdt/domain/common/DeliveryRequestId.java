/*
 * A delivery request id, compared by its text.
 */
package cpdt.domain.common;

public class DeliveryRequestId extends StringValue {
	public DeliveryRequestId(String value) {
		super(value);
	}
}
