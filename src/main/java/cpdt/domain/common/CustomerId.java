/*
 * A customer id, equal to another CustomerId of the same text.
 */
package cpdt.domain.common;

public class CustomerId extends StringValue {
	public CustomerId(String value) {
		super(value);
	}
}
