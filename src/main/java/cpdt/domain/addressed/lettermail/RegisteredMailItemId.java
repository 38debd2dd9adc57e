/*
 * Id of a registered item, equal by text within its class.
 */
package cpdt.domain.addressed.lettermail;

import cpdt.domain.common.StringValue;

public class RegisteredMailItemId extends StringValue {
	public RegisteredMailItemId(String value) {
		super(value);
	}
}
