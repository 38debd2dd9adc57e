/*
 * JAX-RS resource that Main turns into an HTTP proxy: get reads one delivery request and save PUTs
 * one. Both paths take the workgroup and the DR id, and bodies use the vnd.cpc.mail-v1 XML media
 * type.
 */
package cpdt.client.dr.dao.http;

import cpdt.client.remote.service.BaseMailRemoteService;
import cpdt.domain.dr.DeliveryRequest;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

public interface DeliveryRequestRemoteService extends BaseMailRemoteService {
	@GET
	@Produces("application/vnd.cpc.mail-v1+xml")
	@Path("/{workgroup}/deliveryrequest/{drid}")
	public DeliveryRequest get(@PathParam("workgroup") String workgroup, @PathParam("drid") String drId);

	@PUT
	@Consumes("application/vnd.cpc.mail-v1+xml")
	@Path("/{workgroup}/deliveryrequest/{drid}")
	public void save(@PathParam("workgroup") String workgroup, @PathParam("drid") String drId, DeliveryRequest deliveryRequest);
}
