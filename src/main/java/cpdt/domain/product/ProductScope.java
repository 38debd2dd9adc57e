/*
 * The three scopes a product's details can name.
 */
package cpdt.domain.product;

public enum ProductScope {
	DOMESTIC, US, INTERNATIONAL
}
