/*
 * A product category such as LM, equal by text.
 */
package cpdt.domain.common;

public class ProductCategory extends StringValue {
	public ProductCategory(String value) {
		super(value);
	}
}
