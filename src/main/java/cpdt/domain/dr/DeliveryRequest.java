/*
 * A delivery request whose id, job, category and settlement details are fixed at construction. It
 * also holds a list of delivery specifications that callers may edit in place or replace whole.
 */
package cpdt.domain.dr;

import cpdt.domain.common.DeliveryRequestId;
import cpdt.domain.common.JobId;
import cpdt.domain.common.ProductCategory;

import java.util.ArrayList;
import java.util.List;

public class DeliveryRequest {
	private final DeliveryRequestId id;
	private final JobId job;
	private final ProductCategory category;
	private final SettlementDetails settlementDetails;
	/**
	 * Starts empty, not null. getDeliverySpecList returns this list itself, so additions show in
	 * toString.
	 */
	private List<DeliverySpecification> deliverySpecList = new ArrayList<>();

	public DeliveryRequest(DeliveryRequestId id, JobId job, ProductCategory category, SettlementDetails settlementDetails) {
		this.id = id;
		this.job = job;
		this.category = category;
		this.settlementDetails = settlementDetails;
	}

	public DeliveryRequestId getId() {
		return id;
	}

	public ProductCategory getCategory() {
		return category;
	}

	public SettlementDetails getSettlementDetails() {
		return settlementDetails;
	}

	public List<DeliverySpecification> getDeliverySpecList() {
		return deliverySpecList;
	}

	public void setDeliverySpecList(List<DeliverySpecification> deliverySpecList) {
		this.deliverySpecList = deliverySpecList;
	}

	@Override
	public String toString() {
		// Needs non-null settlement details or it throws. For example: "DR 5 job WEEKLY LM, paid
		// by C100: [700 x DOM.LM]".
		return "DR " + id + " job " + job + " " + category + ", paid by " + settlementDetails.getPaidByCustomer() + ": " + deliverySpecList;
	}
}
