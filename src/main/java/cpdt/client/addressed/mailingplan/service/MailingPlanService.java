/*
 * Declares the client's mailing plan operations at the level of files, summaries and whole
 * delivery requests, above the id-and-string DAO layer. Uploads and imports return Task objects
 * rather than results, while lookups, deletion and warning checks return their results directly.
 */
package cpdt.client.addressed.mailingplan.service;

import cpdt.client.exception.ClientCommonException;
import cpdt.client.mailing.drimport.ImportMailingTaskResult;
import cpdt.client.task.Task;
import cpdt.client.task.TaskResult;
import cpdt.domain.common.JobId;
import cpdt.domain.common.ProductCategory;
import cpdt.domain.dr.DeliveryRequest;
import cpdt.domain.mailing.plan.MailingPlanId;
import cpdt.domain.mailing.plan.MailingPlanValidationResult;
import cpdt.domain.mailing.preview.MailingPlanSummary;

import java.io.File;
import java.util.Collection;
import java.util.List;

public interface MailingPlanService {
	public boolean checkFileEligibility(File file) throws ClientCommonException;
	public Task<TaskResult> uploadFile(List<File> files);
	
	public Collection<MailingPlanSummary> getUnassignedMailingPlans(ProductCategory productCategory);
	
	public Collection<MailingPlanSummary> getUnassignedMailingPlans(ProductCategory productCategory, String searchCriteria);
	
	/**
	 * Takes a list of plan ids and returns a full DeliveryRequest, whereas the DAO handles one
	 * plan id per call and returns only an id.
	 */
	public DeliveryRequest createDrFromMailingPlan(List<MailingPlanId> mailingPlanIds, JobId job) throws ClientCommonException;
	public Task<ImportMailingTaskResult> importMailingPlan(DeliveryRequest dr, List<MailingPlanId> mailingPlanIds)
			throws ClientCommonException;
	
	public void deleteMailingPlan(MailingPlanId mailingPlanId);
	
	public MailingPlanValidationResult checkMailingPlansForWarnings(List<MailingPlanId> mailingPlanIds);

	void createPctMailingPlanForDr(DeliveryRequest pctMailingPlanDR, String mailingId, int pctLookback);
}
