/*
 * Implements the validation DAO by forwarding a plan id and the client state's current workgroup,
 * both as strings, to an injected JAX-RS proxy and returning its warning result unchanged. It has
 * no id type of its own, so it extends HttpDao with Object.
 */
package cpdt.client.addressed.mailingplan.dao.http;

import cpdt.client.addressed.mailingplan.dao.MailingPlanValidationDao;
import cpdt.client.remote.HttpDao;
import cpdt.domain.mailing.plan.MailingPlanId;
import cpdt.domain.mailing.plan.MailingPlanValidationResult;

import java.util.Objects;

public class HttpMailingPlanValidationDao extends HttpDao<Object> implements MailingPlanValidationDao {
	private MailingPlanValidationRemoteService mailingPlanValidationRemoteService;
	
	@Override
	public MailingPlanValidationResult checkMailingPlanForWarnings(MailingPlanId mailingPlanId) {
		return mailingPlanValidationRemoteService.checkMailingPlanForWarnings(
				Objects.toString(clientState.getWorkgroup(), null), 
				Objects.toString(mailingPlanId, null)
		);
	}

	public void setMailingPlanValidationRemoteService(
			MailingPlanValidationRemoteService mailingPlanValidationRemoteService) {
		this.mailingPlanValidationRemoteService = mailingPlanValidationRemoteService;
	}
}
