/*
 * Declares the lookup that turns a product category, induction type, contract and optional scope
 * into the product selector choices, with an overload that can also read history data.
 */
package cpdt.client.addressed.product.service;

import cpdt.client.mailing.product.service.ProductSelector;
import cpdt.domain.common.ContractId;
import cpdt.domain.common.MailingInductionTypeCode;
import cpdt.domain.common.ProductCategory;
import cpdt.domain.product.ProductScope;

import java.util.List;

public interface ProductSelectorService {
    public List<ProductSelector> getProductSelectors(ProductCategory prodcat, MailingInductionTypeCode indType,
        ContractId contractId, ProductScope scope);

    /**
     * The isHistory flag picks whether product details and prep types are read from history data.
     */
    public List<ProductSelector> getProductSelectors(ProductCategory prodcat, MailingInductionTypeCode indType,
        ContractId contractId, ProductScope scope, boolean isHistory);
}
