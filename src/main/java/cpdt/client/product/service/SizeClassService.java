/*
 * Lists the size classes a product offers within a category and contract.
 */
package cpdt.client.product.service;

import cpdt.domain.common.ContractId;
import cpdt.domain.common.ProductCategory;
import cpdt.domain.common.ProductId;
import cpdt.domain.common.SizeClassCode;

import java.util.List;

public interface SizeClassService {
	public List<SizeClassCode> getSizeClassCodes(ProductId productId, ProductCategory prodcat, ContractId contractId);
}
