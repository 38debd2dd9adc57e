/*
 * Shared category and option codes. Each one equals any new instance of the same class with the
 * same text.
 */
package cpdt.domain.mailing;

import cpdt.domain.common.OptionCode;
import cpdt.domain.common.ProductCategory;

public class MailingConst {
	public static final ProductCategory AA_CATEGORY = new ProductCategory("AA");
	public static final ProductCategory LM_CATEGORY = new ProductCategory("LM");
	public static final ProductCategory PUB_CATEGORY = new ProductCategory("PUB");
	public static final OptionCode OPT_REGISTERED = new OptionCode("REG");
}
