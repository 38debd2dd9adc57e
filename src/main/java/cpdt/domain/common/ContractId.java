/*
 * A contract id, equal to another ContractId of the same text.
 */
package cpdt.domain.common;

public class ContractId extends StringValue {
	public ContractId(String value) {
		super(value);
	}
}
