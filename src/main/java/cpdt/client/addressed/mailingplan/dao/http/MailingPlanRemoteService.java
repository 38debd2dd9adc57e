/*
 * Describes the mailing plan REST resource as a JAX-RS client interface. Each method maps to one
 * HTTP call under the workgroup's mailingplan path. Ids travel as strings in path segments,
 * optional values as query or form parameters, and bodies use the vendor XML media type.
 * HttpMailingPlanDao is the caller shown for every method.
 */
package cpdt.client.addressed.mailingplan.dao.http;

import cpdt.client.remote.service.BaseMailRemoteService;
import cpdt.domain.common.DeliveryRequestId;
import cpdt.domain.common.Item;
import cpdt.domain.common.Message;
import cpdt.domain.mailing.preview.MailingPlanSummary;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

/**
 * The class-level path holds {workgroup}, so every method must bind a workgroup path parameter.
 */
@Path("/{workgroup}/mailingplan")
public interface MailingPlanRemoteService extends BaseMailRemoteService {
	@GET
	@Produces("application/vnd.cpc.mail-v1+xml")
	public List<Item> get(
			@PathParam("workgroup") String workgroup,
			@QueryParam("searchQuery") String searchQuery
	);

	/**
	 * Shares its name with the method above; only the extra {category} segment distinguishes the
	 * two requests.
	 */
	@Path("/{category}")
	@GET
	@Produces("application/vnd.cpc.mail-v1+xml")
	public List<Item> get(
			@PathParam("workgroup") String workgroup,
			@PathParam("category") String productCategory,
			@QueryParam("searchQuery") String searchQuery
	);

	@Path("/{mailingplanid}/summary")
	@GET
	@Produces("application/vnd.cpc.mail-v1+xml")
	public MailingPlanSummary getSummary(
			@PathParam("workgroup") String workgroup,
			@PathParam("mailingplanid") String mailingPlanId
	);

	/**
	 * Customer and job are path segments, while mailedByCust rides in the query string.
	 */
	@Path("/{mailingplanid}/deliveryrequest/{customer}/{job}")
	@POST
	@Consumes("application/vnd.cpc.mail-v1+xml")
	@Produces("application/vnd.cpc.mail-v1+xml")
	public DeliveryRequestId createDrFromMailingPlan(
			@PathParam("workgroup") String workgroup,
			@PathParam("mailingplanid") String mailingPlanId,
			@PathParam("customer") String customerToBill,
			@PathParam("job") String job,
			@QueryParam("mailedByCust") String mailedByCustomer
	);

	@Path("/{mailingplanid}/deliveryrequest/{drid}")
	@POST
	@Consumes("application/vnd.cpc.mail-v1+xml")
	@Produces("application/vnd.cpc.mail-v1+xml")
	public void mergeMailingPlanToDr(
			@PathParam("workgroup") String workgroup,
			@PathParam("mailingplanid") String mailingPlanId,
			@PathParam("drid") String drId
	);

	/**
	 * Uses a fixed pct-deliveryrequest segment instead of a plan id, and the int count becomes a
	 * path segment, e.g. count 500 gives .../pieces/500.
	 */
	@Path("/pct-deliveryrequest/{drid}/pieces/{count}")
	@POST
	@Consumes("application/vnd.cpc.mail-v1+xml")
	@Produces("application/vnd.cpc.mail-v1+xml")
	void createPctMailingPlanForDr(
		@PathParam("workgroup") String workgroup,
		@PathParam("drid") String drId,
		@PathParam("count") int count,
		@QueryParam("mailingid") String mailingId
	);

	/**
	 * Targets the same /{mailingplanid}/summary path as getSummary and differs only by the DELETE
	 * method.
	 */
	@Path("/{mailingplanid}/summary")
	@DELETE
	@Produces("application/vnd.cpc.mail-v1+xml")
	public List<Item> delete(
			@PathParam("workgroup") String workgroup,
			@PathParam("mailingplanid") String mailingPlanId
	);

	/**
	 * Sends two multipart form fields, the name and a path string, not the file content itself.
	 */
	@Path("/upload")
	@POST
	@Produces("application/vnd.cpc.mail-v1+xml")
	@Consumes("multipart/form-data")
	List<Message> upload(
			@PathParam("workgroup") String workgroup,
			@FormParam("fileName") String fileName,
			@FormParam("filePath") String filePath
	);
}
