/*
 * Implements mailing plan operations over a plan DAO, a validation DAO and the delivery request
 * service, and all three setters must be called before use. Upload and import return Tasks that do
 * no remote work until call(). The DR-producing operations read the delivery request back after
 * their merges, so the caller sees it with the plans applied. Multi-plan operations loop over
 * their list in order, issuing one remote call per plan.
 */
package cpdt.client.addressed.mailingplan.service.impl;

import cpdt.client.addressed.mailingplan.dao.MailingPlanDao;
import cpdt.client.addressed.mailingplan.dao.MailingPlanValidationDao;
import cpdt.client.addressed.mailingplan.service.MailingPlanService;
import cpdt.client.dr.service.DeliveryRequestService;
import cpdt.client.exception.ClientCommonException;
import cpdt.client.exception.ClientCommonExceptionId;
import cpdt.client.importexport.service.ImportExportStatus;
import cpdt.client.mailing.drimport.ImportMailingTaskResult;
import cpdt.client.task.Task;
import cpdt.client.task.TaskResult;
import cpdt.domain.common.DeliveryRequestId;
import cpdt.domain.common.JobId;
import cpdt.domain.common.ProductCategory;
import cpdt.domain.dr.DeliveryRequest;
import cpdt.domain.mailing.plan.MailingPlanId;
import cpdt.domain.mailing.plan.MailingPlanValidationResult;
import cpdt.domain.mailing.preview.MailingPlanSummary;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds no state besides its collaborators, so one instance can serve many calls.
 */
public class MailingPlanServiceImpl implements MailingPlanService {
	private MailingPlanDao mailingPlanDao;
	private MailingPlanValidationDao mailingPlanValidationDao;
	private DeliveryRequestService deliveryRequestService;

	/**
	 * A file that cannot be read is a file access error; an empty one is not eligible.
	 */
	@Override
	public boolean checkFileEligibility(File file) throws ClientCommonException {
		// A missing path, a directory or an unreadable file throws FILE_ACCESS_ERROR with the
		// absolute path as its argument.
		if (!file.isFile() || !file.canRead()) {
			throw new ClientCommonException(ClientCommonExceptionId.FILE_ACCESS_ERROR, new Object[] { file.getAbsolutePath() });
		}
		// An empty file returns false rather than throwing, so callers can skip it and go on.
		return file.length() > 0;
	}

	/**
	 * Uploads each file in turn; any message the server gives makes the result unsuccessful.
	 */
	@Override
	public Task<TaskResult> uploadFile(List<File> files) {
		// Nothing is uploaded until the task is called; the list is read at that time.
		return () -> {
			TaskResult result = new TaskResult();
			for (File file : files) {
				// The file name is sent as the upload name; messages from every file accumulate in
				// one result.
				result.getMessages().addAll(mailingPlanDao.upload(file.getName(), file));
			}
			// Example: with two files where only the second returns one message, both are uploaded
			// and the status is UNSUCCESSFUL; no files at all gives SUCCESSFUL.
			result.setStatus((result.getMessages().isEmpty() ? ImportExportStatus.SUCCESSFUL : ImportExportStatus.UNSUCCESSFUL).toString());
			return result;
		};
	}

	@Override
	public Collection<MailingPlanSummary> getUnassignedMailingPlans(ProductCategory productCategory) {
		return getUnassignedMailingPlans(productCategory, null);
	}

	@Override
	public Collection<MailingPlanSummary> getUnassignedMailingPlans(ProductCategory productCategory, String searchCriteria) {
		List<MailingPlanSummary> summaries = new ArrayList<>();
		// One summary request follows for each unassigned id, so n plans cost n + 1 remote calls.
		for (MailingPlanId mailingPlanId : mailingPlanDao.getAllUnassignedIDs(productCategory, searchCriteria)) {
			summaries.add(mailingPlanDao.getSummary(mailingPlanId));
		}
		return summaries;
	}

	/**
	 * The first plan makes the delivery request; the others are merged into it.
	 */
	@Override
	public DeliveryRequest createDrFromMailingPlan(List<MailingPlanId> mailingPlanIds, JobId job) throws ClientCommonException {
		// An empty list fails here on get(0) before anything is created.
		DeliveryRequestId drId = mailingPlanDao.createDrFromMailingPlan(mailingPlanIds.get(0), job);
		// With a single plan this sublist is empty and no merge happens.
		for (MailingPlanId otherPlanId : mailingPlanIds.subList(1, mailingPlanIds.size())) {
			mailingPlanDao.mergeMailingPlanToDr(otherPlanId, drId);
		}
		// Read back after the merges, so the returned request includes every plan.
		return deliveryRequestService.getWhenReady(drId);
	}

	@Override
	public Task<ImportMailingTaskResult> importMailingPlan(DeliveryRequest dr, List<MailingPlanId> mailingPlanIds) throws ClientCommonException {
		return () -> {
			// Merges run in list order; if one fails the task throws, and the earlier merges are
			// not undone.
			for (MailingPlanId planId : mailingPlanIds) {
				mailingPlanDao.mergeMailingPlanToDr(planId, dr.getId());
			}
			ImportMailingTaskResult result = new ImportMailingTaskResult();
			// The status is set to SUCCESSFUL whenever every merge returned without throwing.
			result.setDeliveryRequest(deliveryRequestService.getWhenReady(dr.getId()));
			result.setStatus(ImportExportStatus.SUCCESSFUL.toString());
			return result;
		};
	}

	@Override
	public void deleteMailingPlan(MailingPlanId mailingPlanId) {
		mailingPlanDao.deleteMailingPlan(mailingPlanId);
	}

	@Override
	public MailingPlanValidationResult checkMailingPlansForWarnings(List<MailingPlanId> mailingPlanIds) {
		MailingPlanValidationResult result = new MailingPlanValidationResult();
		for (MailingPlanId mailingPlanId : mailingPlanIds) {
			// Warnings are appended, not deduplicated, so the same warning from two plans appears
			// twice.
			result.getWarnings().addAll(mailingPlanValidationDao.checkMailingPlanForWarnings(mailingPlanId).getWarnings());
		}
		return result;
	}

	@Override
	public void createPctMailingPlanForDr(DeliveryRequest pctMailingPlanDR, String mailingId, int pctLookback) {
		mailingPlanDao.createPctMailingPlanForDr(pctMailingPlanDR.getId(), mailingId, pctLookback);
	}

	public void setMailingPlanDao(MailingPlanDao mailingPlanDao) {
		this.mailingPlanDao = mailingPlanDao;
	}

	public void setMailingPlanValidationDao(MailingPlanValidationDao mailingPlanValidationDao) {
		this.mailingPlanValidationDao = mailingPlanValidationDao;
	}

	public void setDeliveryRequestService(DeliveryRequestService deliveryRequestService) {
		this.deliveryRequestService = deliveryRequestService;
	}
}
