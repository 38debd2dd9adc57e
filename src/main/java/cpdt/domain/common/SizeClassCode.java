/*
 * A size class code, equal to others by text.
 */
package cpdt.domain.common;

public class SizeClassCode extends StringValue {
	public SizeClassCode(String value) {
		super(value);
	}
}
