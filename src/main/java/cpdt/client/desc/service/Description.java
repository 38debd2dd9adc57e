/*
 * Wraps one description text, which is null when the product data has no entry for the code.
 */
package cpdt.client.desc.service;

public class Description {
	private final String description;

	public Description(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
