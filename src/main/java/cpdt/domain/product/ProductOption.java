/*
 * One option of a product, named by its option code.
 */
package cpdt.domain.product;

import cpdt.domain.common.OptionCode;

public class ProductOption {
	private final OptionCode optionCode;

	public ProductOption(OptionCode optionCode) {
		this.optionCode = optionCode;
	}

	public OptionCode getOptionCode() {
		return optionCode;
	}
}
