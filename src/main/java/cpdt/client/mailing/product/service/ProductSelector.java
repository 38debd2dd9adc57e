/*
 * Immutable value describing one product choice and printed through toString, one tab-separated
 * line per selector.
 */
package cpdt.client.mailing.product.service;

import cpdt.domain.common.PrepTypeCode;
import cpdt.domain.common.ProductId;
import cpdt.domain.common.SizeClassCode;

import java.util.Objects;

/**
 * One choice of product, size class and prep type (null for a size class with none).
 */
public class ProductSelector {
	private final ProductId productId;
	private final SizeClassCode sizeClass;
	private final PrepTypeCode prepType;
	private final String description;
	private final String priceMethod;

	public ProductSelector(ProductId productId, SizeClassCode sizeClass, PrepTypeCode prepType, String description, String priceMethod) {
		this.productId = productId;
		this.sizeClass = sizeClass;
		this.prepType = prepType;
		this.description = description;
		this.priceMethod = priceMethod;
	}

	@Override
	public String toString() {
		// Only the prep type has a placeholder; the other fields print "null" when null.
		return productId + "\t" + sizeClass + "\t" + Objects.toString(prepType, "-") + "\t" + description + "\t" + priceMethod;
	}
}
