/*
 * A product by its id and description, both fixed at construction.
 */
package cpdt.domain.product;

import cpdt.domain.common.ProductId;

public class Product {
	private final ProductId id;
	private final String description;

	public Product(ProductId id, String description) {
		this.id = id;
		this.description = description;
	}

	public ProductId getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}
}
