/*
 * Lists the prep types of a size class for a product, narrowed by category, contract and history.
 */
package cpdt.client.product.service;

import cpdt.domain.common.ContractId;
import cpdt.domain.common.PrepTypeCode;
import cpdt.domain.common.ProductCategory;
import cpdt.domain.common.ProductId;
import cpdt.domain.common.SizeClassCode;

import java.util.List;

public interface PrepTypeService {
	public List<PrepTypeCode> getPrepTypeCodes(SizeClassCode sizeClass, ProductId productId, ProductCategory prodcat, ContractId contractId,
		boolean isHistory);
}
