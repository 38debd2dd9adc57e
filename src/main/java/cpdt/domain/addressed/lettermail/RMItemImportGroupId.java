/*
 * Id of an import group; getInstance only calls the constructor, making a new object.
 */
package cpdt.domain.addressed.lettermail;

import cpdt.domain.common.StringValue;

public class RMItemImportGroupId extends StringValue {
	public static RMItemImportGroupId getInstance(String value) {
		return new RMItemImportGroupId(value);
	}

	public RMItemImportGroupId(String value) {
		super(value);
	}
}
