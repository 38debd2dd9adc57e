/*
 * An option code, equal by text to others of its class.
 */
package cpdt.domain.common;

public class OptionCode extends StringValue {
	public OptionCode(String value) {
		super(value);
	}
}
