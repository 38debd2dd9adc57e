package cpdt.client.addressed.product.service.impl;

import cpdt.domain.common.OptionCode;
import cpdt.domain.mailing.MailingConst;
import cpdt.domain.product.ProductDetails;
import cpdt.domain.product.ProductOption;

public class RegisteredLmProductSelectorServiceImpl extends ProductSelectorServiceImpl {
    /**
     * Only registered LM is returned from this service.
     *
     * @return false if the product has the registered option, true otherwise
     */
    @Override
    protected boolean filterOut(final ProductDetails productDetails) {

        // One OPT_REGISTERED option is enough to keep the product; a product with no options is
        // always dropped.
        for (ProductOption pOption : productDetails.getProductOptions()) {

            OptionCode opCode = pOption.getOptionCode();
            if (MailingConst.OPT_REGISTERED.equals(opCode)) {
                return false;
            }
        }
        return true;
    }
}
