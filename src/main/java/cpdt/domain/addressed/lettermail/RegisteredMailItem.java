/*
 * A registered mail item whose product and addressee are fixed at construction. Its id, delivery
 * request, import group and mailing customer are set later, and stay null until then.
 */
package cpdt.domain.addressed.lettermail;

import cpdt.domain.common.CustomerId;
import cpdt.domain.common.DeliveryRequestId;
import cpdt.domain.common.ProductId;

public class RegisteredMailItem {
	private RegisteredMailItemId rmItemId;
	private DeliveryRequestId deliveryRequestId;
	private RMItemImportGroupId importGroupId;
	private final ProductId product;
	private final String addressee;
	private CustomerId mailedByCustomer;

	public RegisteredMailItem(ProductId product, String addressee) {
		this.product = product;
		this.addressee = addressee;
	}

	public RegisteredMailItemId getRmItemId() {
		return rmItemId;
	}

	public void setRmItemId(RegisteredMailItemId rmItemId) {
		this.rmItemId = rmItemId;
	}

	public DeliveryRequestId getDeliveryRequestId() {
		return deliveryRequestId;
	}

	public void setDeliveryRequestId(DeliveryRequestId deliveryRequestId) {
		this.deliveryRequestId = deliveryRequestId;
	}

	public RMItemImportGroupId getImportGroupId() {
		return importGroupId;
	}

	public void setImportGroupId(RMItemImportGroupId importGroupId) {
		this.importGroupId = importGroupId;
	}

	public ProductId getProduct() {
		return product;
	}

	/**
	 * Only toString reads this value back.
	 */
	public void setMailedByCustomer(CustomerId mailedByCustomer) {
		this.mailedByCustomer = mailedByCustomer;
	}

	@Override
	public String toString() {
		// For example, product DOM.LM.REG to Bob Roy mailed by C200 ends "DOM.LM.REG to Bob Roy,
		// mailed by C200". Any id not yet set prints as null.
		return "item " + rmItemId + " of DR " + deliveryRequestId + " group " + importGroupId + ": " + product + " to " + addressee
			+ ", mailed by " + mailedByCustomer;
	}
}
