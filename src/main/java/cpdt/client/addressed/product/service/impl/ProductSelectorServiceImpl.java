/*
 * Builds the list of product selectors for a category and contract by walking each product,
 * dropping those that fail the induction type, scope or filterOut checks, then producing one
 * selector for each size class and prep type pair. The four collaborator services are injected
 * through the setters and must all be set before getProductSelectors runs. Subclasses narrow the
 * result by overriding filterOut, which runs after the scope check and before any size class
 * lookup.
 */
package cpdt.client.addressed.product.service.impl;

import cpdt.client.addressed.product.service.ProductSelectorService;
import cpdt.client.desc.service.DescriptionSource;
import cpdt.client.mailing.product.service.ProductSelector;
import cpdt.client.product.service.PrepTypeService;
import cpdt.client.product.service.ProductService;
import cpdt.client.product.service.SizeClassService;
import cpdt.domain.common.ContractId;
import cpdt.domain.common.MailingInductionTypeCode;
import cpdt.domain.common.PrepTypeCode;
import cpdt.domain.common.ProductCategory;
import cpdt.domain.common.ProductId;
import cpdt.domain.common.SizeClassCode;
import cpdt.domain.mailing.MailingConst;
import cpdt.domain.product.Product;
import cpdt.domain.product.ProductDetails;
import cpdt.domain.product.ProductScope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProductSelectorServiceImpl implements ProductSelectorService {

    /**
     * Supplies the size class and prep type descriptions that are joined into each selector's
     * label.
     */
    private DescriptionSource descriptionSource;
    private ProductService productService;
    private SizeClassService sizeClassService;
    private PrepTypeService prepTypeService;

    /**
     * @param source
     *            the descriptionSource to set
     */
    public void setDescriptionSource(final DescriptionSource source) {
        this.descriptionSource = source;
    }

    /**
     * @param productService
     *            A productService used to access underlying data source.
     */
    public void setProductService(final ProductService productService) {
        this.productService = productService;
    }

    /**
     * @param sizeClassService
     *            the sizeClassService to set
     */
    public void setSizeClassService(final SizeClassService sizeClassService) {
        this.sizeClassService = sizeClassService;
    }

    /**
     * @param prepTypeService
     *            the prepTypeService to set
     */
    public void setPrepTypeService(final PrepTypeService prepTypeService) {
        this.prepTypeService = prepTypeService;
    }

    @Override
    public List<ProductSelector> getProductSelectors(final ProductCategory prodcat,
        final MailingInductionTypeCode indType, final ContractId contractId, final ProductScope scope) {
        // Delegates with isHistory false, so the current data is used.
        return getProductSelectors(prodcat, indType, contractId, scope, false);
    }

    @Override
    public List<ProductSelector> getProductSelectors(final ProductCategory prodcat,
        final MailingInductionTypeCode indType, final ContractId contractId, final ProductScope scope,
        final boolean isHistory) {

        List<ProductSelector> productSelectors = new ArrayList<ProductSelector>();

        // Get products for the matching category
        Collection<Product> products = productService.getProducts(prodcat, contractId);

        for (Product product : products) {


            //For LM product we need to filter for only DOM.LM.INC
            if (MailingConst.LM_CATEGORY.equals(prodcat) &&
                !product.getId().equals(ProductId.getInstance("DOM.LM.INC"))) {
                // With a null induction type or full mailing, every LM product is kept, not just
                // DOM.LM.INC.
                if (indType != null) {
                    //A specified induction type other than full mailing
                    //keeps only DOM.LM.INC
                    if (MailingInductionTypeCode.FULL_MAILING.equals(indType) == false) {
                        continue;
                    }
                }
            }


            // isHistory reaches the details and prep type lookups, but the size class lookup is
            // always given the contract instead.
            ProductDetails productDetails =
                productService.getProductDetails(product.getId(), prodcat, isHistory);

            // A null scope turns scope filtering off, so products of any scope pass.
            if (scope != null && !scope.equals(productDetails.getScope())) {
                continue;
            }

            if (filterOut(productDetails)) {
                continue;
            }

            // For every product we get the size classes.
            List<SizeClassCode> sizeClasses = sizeClassService.getSizeClassCodes(product.getId(), prodcat, contractId);

            // A product that has no size classes adds no selectors at all.
            for (SizeClassCode sizeClass : sizeClasses) {

                // For every size class we get the prep types.
                List<PrepTypeCode> prepTypes =
                    prepTypeService.getPrepTypeCodes(sizeClass, product.getId(), prodcat, contractId, isHistory);

                // Get the description of the size class
                String sizeClassDesc = descriptionSource.getSizeClass(sizeClass).getDescription();
                 // With no prep types, a single selector is still made with a null prep type,
                 // labelled like "P - S" for product P and size class S, or just "P" when the size
                 // class description is null or empty.
                 if (prepTypes.isEmpty()) {
                     StringBuffer description = new StringBuffer(product.getDescription());
                     if (sizeClassDesc != null && sizeClassDesc.length() != 0) {
                         description.append(" - ");
                         description.append(sizeClassDesc);
                     }

                     productSelectors.add(new ProductSelector(product.getId(), sizeClass, null, description.toString(),
                     productDetails.getPriceMethod()));
                 }

                 // Each prep type gives its own selector, labelled product, prep type, then size
                 // class, such as "P - T - S"; the size class part is left off when its
                 // description is empty.
                 for (PrepTypeCode prepType : prepTypes) {
                     StringBuffer description = new StringBuffer(product.getDescription());
                     String prepTypeDesc = descriptionSource.getPrepType(prepType).getDescription();
                    description.append(" - ");
                    description.append(prepTypeDesc);
                    if (sizeClassDesc != null && sizeClassDesc.length() != 0) {
                        description.append(" - ");
                        description.append(sizeClassDesc);
                    }

                    productSelectors.add(new ProductSelector(product.getId(), sizeClass, prepType,
                    description.toString(), productDetails.getPriceMethod()));
                 }
            }
        }

        // The list is new on every call and is empty when no product survives the filters.
        return productSelectors;
    }

    /**
     * @return will always return false but it can be overridden.
     */
    protected boolean filterOut(final ProductDetails productDetails) {
        // The default keeps every product; returning true drops a product before its size classes
        // are fetched.
        return false;
    }
}
