/*
 * A product's scope, price method and options. The options list is kept and returned as given,
 * with no copy and no null check.
 */
package cpdt.domain.product;

import java.util.List;

public class ProductDetails {
	private final ProductScope scope;
	private final String priceMethod;
	private final List<ProductOption> productOptions;

	public ProductDetails(ProductScope scope, String priceMethod, List<ProductOption> productOptions) {
		this.scope = scope;
		this.priceMethod = priceMethod;
		this.productOptions = productOptions;
	}

	public ProductScope getScope() {
		return scope;
	}

	public String getPriceMethod() {
		return priceMethod;
	}

	public List<ProductOption> getProductOptions() {
		return productOptions;
	}
}
