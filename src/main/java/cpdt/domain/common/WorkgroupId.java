/*
 * A workgroup id, compared by text within its class.
 */
package cpdt.domain.common;

public class WorkgroupId extends StringValue {
	public WorkgroupId(String value) {
		super(value);
	}
}
