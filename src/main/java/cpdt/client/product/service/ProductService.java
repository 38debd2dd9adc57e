package cpdt.client.product.service;

import cpdt.domain.common.ContractId;
import cpdt.domain.common.ProductCategory;
import cpdt.domain.common.ProductId;
import cpdt.domain.product.Product;
import cpdt.domain.product.ProductDetails;

import java.util.Collection;

public interface ProductService {
	/**
	 * The products of a category open to every customer, and those of the contract.
	 */
	public Collection<Product> getProducts(ProductCategory prodcat, ContractId contractId);
	public ProductDetails getProductDetails(ProductId productId, ProductCategory prodcat, boolean isHistory);
}
