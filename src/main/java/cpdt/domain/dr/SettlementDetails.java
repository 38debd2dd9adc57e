/*
 * Names the customer who pays for a delivery request.
 */
package cpdt.domain.dr;

import cpdt.domain.common.CustomerId;

public class SettlementDetails {
	private final CustomerId paidByCustomer;

	public SettlementDetails(CustomerId paidByCustomer) {
		this.paidByCustomer = paidByCustomer;
	}

	public CustomerId getPaidByCustomer() {
		return paidByCustomer;
	}
}
