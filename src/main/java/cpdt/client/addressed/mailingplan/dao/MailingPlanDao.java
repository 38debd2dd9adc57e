/*
 * Declares the data-access contract for mailing plans in the client. Plan files enter by upload
 * and are found by category and search text or read as summaries. A plan then either becomes a new
 * delivery request, is merged into an existing one, or is deleted.
 */
package cpdt.client.addressed.mailingplan.dao;

import cpdt.domain.common.DeliveryRequestId;
import cpdt.domain.common.JobId;
import cpdt.domain.common.Message;
import cpdt.domain.common.ProductCategory;
import cpdt.domain.mailing.plan.MailingPlanId;
import cpdt.domain.mailing.preview.MailingPlanSummary;

import java.io.File;
import java.util.Collection;
import java.util.List;

public interface MailingPlanDao {
	public List<Message> upload(String fileName, File file);
	public MailingPlanSummary getSummary(MailingPlanId mailingPlanId);
	public Collection<MailingPlanId> getAllUnassignedIDs(ProductCategory productCategory, String searchCriteria);
	public DeliveryRequestId createDrFromMailingPlan(MailingPlanId mailingPlanId, JobId jobId);
	public void mergeMailingPlanToDr(MailingPlanId mailingPlanId, DeliveryRequestId drId);
	/**
	 * Unlike the other operations, this takes a delivery request and a piece count rather than a
	 * plan id, and returns nothing.
	 */
	public void createPctMailingPlanForDr(DeliveryRequestId deliveryRequestId, String mailingId, int count);
	public void deleteMailingPlan(MailingPlanId mailingPlanId);
}
