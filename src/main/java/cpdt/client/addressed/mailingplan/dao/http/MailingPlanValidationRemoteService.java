/*
 * Declares the JAX-RS client call that asks the server to validate one mailing plan in a workgroup
 * and return its warnings. With no class-level path, the method carries the full
 * /{workgroup}/mailingplan/... path itself.
 */
package cpdt.client.addressed.mailingplan.dao.http;

import cpdt.client.remote.service.BaseMailRemoteService;
import cpdt.domain.mailing.plan.MailingPlanValidationResult;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

public interface MailingPlanValidationRemoteService extends BaseMailRemoteService {
	@Path("/{workgroup}/mailingplan/{mailingplanid}/validate")
	@GET
	@Produces("application/vnd.cpc.mail-v1+xml")
	public MailingPlanValidationResult checkMailingPlanForWarnings(
			@PathParam("workgroup") String workgroup,
			@PathParam("mailingplanid") String mailingPlanId
	);
}
