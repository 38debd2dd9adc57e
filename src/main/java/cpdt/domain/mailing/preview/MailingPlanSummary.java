/*
 * An immutable summary of a mailing plan: id, name, category, optional product and pieces.
 */
package cpdt.domain.mailing.preview;

import cpdt.domain.common.ProductCategory;
import cpdt.domain.common.ProductId;
import cpdt.domain.mailing.plan.MailingPlanId;

import java.util.Objects;

public class MailingPlanSummary {
	private final MailingPlanId id;
	private final String name;
	private final ProductCategory category;
	private final ProductId product;
	private final int pieces;

	public MailingPlanSummary(MailingPlanId id, String name, ProductCategory category, ProductId product, int pieces) {
		this.id = id;
		this.name = name;
		this.category = category;
		this.product = product;
		this.pieces = pieces;
	}

	public MailingPlanId getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ProductCategory getCategory() {
		return category;
	}

	public ProductId getProduct() {
		return product;
	}

	public int getPieces() {
		return pieces;
	}

	@Override
	public String toString() {
		// For example: plan 9 LM "PCT M77 for DR 4": 30 x any product. A null product prints as
		// any product.
		return "plan " + id + " " + category + " \"" + name + "\": " + pieces + " x " + Objects.toString(product, "any product");
	}
}
