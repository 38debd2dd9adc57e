package cpdt.domain.dr;

import cpdt.domain.common.ProductId;

import java.util.Objects;

/**
 * Pieces of a product for a delivery request, to one postal code or, with none, to any.
 */
public class DeliverySpecification {
	private final ProductId product;
	private final String postalCode;
	private final int pieces;

	public DeliverySpecification(ProductId product, String postalCode, int pieces) {
		this.product = product;
		this.postalCode = postalCode;
		this.pieces = pieces;
	}

	@Override
	public String toString() {
		return pieces + " x " + Objects.toString(product, "any product") + (postalCode == null ? "" : " to " + postalCode);
	}
}
