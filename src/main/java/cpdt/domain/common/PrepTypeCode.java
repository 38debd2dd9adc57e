/*
 * A preparation type code compared by its text value.
 */
package cpdt.domain.common;

public class PrepTypeCode extends StringValue {
	public PrepTypeCode(String value) {
		super(value);
	}
}
