/*
 * Implements the mailing plan DAO by forwarding each call to a JAX-RS proxy,
 * MailingPlanRemoteService, turning domain ids and the client state's workgroup and customers into
 * strings. Upload alone runs through an AsyncHelper, and the caller blocks on its future. Every
 * other method calls the proxy directly on the calling thread. The proxy is injected by setter and
 * shared with the inner upload helper.
 */
package cpdt.client.addressed.mailingplan.dao.http;

import cpdt.client.addressed.mailingplan.dao.MailingPlanDao;
import cpdt.client.remote.HttpDao;
import cpdt.client.remote.async.AsyncHelper;
import cpdt.domain.common.DeliveryRequestId;
import cpdt.domain.common.Item;
import cpdt.domain.common.JobId;
import cpdt.domain.common.Message;
import cpdt.domain.common.ProductCategory;
import cpdt.domain.common.WorkgroupId;
import cpdt.domain.mailing.plan.MailingPlanId;
import cpdt.domain.mailing.preview.MailingPlanSummary;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class HttpMailingPlanDao extends HttpDao<MailingPlanId> implements MailingPlanDao {
	/**
	 * Injected through setMailingPlanRemoteService; it must be set before any DAO method runs,
	 * since none of them checks it for null.
	 */
	private MailingPlanRemoteService mailingPlanRemoteService;
	
	@Override
	public List<Message> upload(String fileName, File file) {
		// The workgroup is read from clientState here, on the calling thread, and frozen in the
		// helper, so a later workgroup change cannot alter an upload already started.
		UploadHelper helper = new UploadHelper(
				fileName, 
				file, 
				clientState.getWorkgroup());

		Future<List<Message>> f = helper.getFuture();
		try {
			// Blocks until the upload task ends; an ExecutionException is unwrapped so the remote
			// call's own failure, not the wrapper, reaches makeRuntimeException.
			return f.get();
		} catch (ExecutionException e) {
			throw makeRuntimeException(e.getCause());
		} catch (Exception e) {
			// Covers anything else get can throw, such as an interruption while waiting.
			throw makeRuntimeException(e);
		}
	}
	
	/**
	 * Non-static so exec can reach the outer DAO's mailingPlanRemoteService; the mapper, error
	 * decoder and async service passed to AsyncHelper are not declared in this class and come
	 * through HttpDao.
	 */
	private class UploadHelper extends AsyncHelper<List<Message>>{
		private final String name;
		private final File mpFile;
		private final WorkgroupId workgroup;

		public UploadHelper(String name, File mpFile,
				WorkgroupId workgroup) {
			super(javaXMLMapper, xmlErrorDecoder,
					asyncTaskMailRemoteService);
			this.name = name;
			this.mpFile = mpFile;
			this.workgroup = workgroup;
		}

		@Override
		protected List<Message> exec() {
			return mailingPlanRemoteService.upload(
					Objects.toString(workgroup, null),
					name, 
					mpFile.getAbsolutePath()
			);
		}
	}
	
	@Override
	public MailingPlanSummary getSummary(MailingPlanId mailingPlanId) {
		return mailingPlanRemoteService.getSummary(
				Objects.toString(clientState.getWorkgroup(), null),
				Objects.toString(mailingPlanId, null)
		);
	}

	@Override
	public Collection<MailingPlanId> getAllUnassignedIDs( ProductCategory productCategory, String searchCriteria) {
		List<Item> items;

		// A null category selects the overload without the /{category} path segment. In both
		// branches, blank or whitespace-only criteria such as "  " become null, so they are sent
		// exactly as missing criteria are.
		if(productCategory == null) {
			items = mailingPlanRemoteService.get(
					Objects.toString(clientState.getWorkgroup(), null),
					(null == searchCriteria || searchCriteria.trim().length() <= 0)? null : searchCriteria);
		} else {
			items = mailingPlanRemoteService.get(
					Objects.toString(clientState.getWorkgroup(), null),
					Objects.toString(productCategory, null),
					(null == searchCriteria || searchCriteria.trim().length() <= 0)? null : searchCriteria);
		}
		return extractIdList(items);
	}
	
	@Override
	public DeliveryRequestId createDrFromMailingPlan(
			MailingPlanId mailingPlanId, JobId job) {
		// The mobo customer fills the {customer} path segment, which the proxy names
		// customerToBill, and the active customer goes in the mailedByCust query parameter.
		return mailingPlanRemoteService.createDrFromMailingPlan(
				Objects.toString(clientState.getWorkgroup(), null), 
				Objects.toString(mailingPlanId, null), 
				Objects.toString(clientState.getMoboCustomer(), null),
				Objects.toString(job, null), 
				Objects.toString(clientState.getActiveCustomer(), null)
		);
	}
	
	@Override
	public void mergeMailingPlanToDr(MailingPlanId mailingPlanId,
			DeliveryRequestId deliveryRequestId) {
		mailingPlanRemoteService.mergeMailingPlanToDr(
				Objects.toString(clientState.getWorkgroup(), null), 
				Objects.toString(mailingPlanId, null), 
				Objects.toString(deliveryRequestId, null)
		);
	}

	@Override
	public void createPctMailingPlanForDr(DeliveryRequestId deliveryRequestId, String mailingId, int count) {
		// Count comes before mailingId here to match the proxy's parameter order, which differs
		// from this method's own.
		mailingPlanRemoteService.createPctMailingPlanForDr(
				Objects.toString(clientState.getWorkgroup(), null), 
				Objects.toString(deliveryRequestId, null),
				count,
				Objects.toString(mailingId, null)
		);
	}
	
	@Override
	public void deleteMailingPlan(MailingPlanId mailingPlanId) {
		// The proxy returns a list of items, which is dropped here.
		mailingPlanRemoteService.delete(
				Objects.toString(clientState.getWorkgroup(), null), 
				Objects.toString(mailingPlanId, null)
		);
	}

	/**
	 * Overrides HttpDao's hook for the MailingPlanId type; the string is wrapped without any
	 * check.
	 */
	@Override
	protected MailingPlanId mapStringToId(String id) {
		return new MailingPlanId(id);
	}

	public void setMailingPlanRemoteService(
			MailingPlanRemoteService mailingPlanRemoteService) {
		this.mailingPlanRemoteService = mailingPlanRemoteService;
	}
}
