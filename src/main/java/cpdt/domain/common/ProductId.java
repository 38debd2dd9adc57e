/*
 * A product id; getInstance just calls the constructor.
 */
package cpdt.domain.common;

public class ProductId extends StringValue {
	public static ProductId getInstance(String value) {
		return new ProductId(value);
	}

	public ProductId(String value) {
		super(value);
	}
}
