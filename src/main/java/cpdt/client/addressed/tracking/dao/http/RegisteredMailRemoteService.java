/*
 * Describes the JAX-RS client contract for registered lettermail items of a delivery request.
 * Every path is built from string path parameters, starting with the workgroup, except
 * regeneration, whose path starts with a customer segment. The GET, PUT and POST methods exchange
 * the same versioned XML media type, and update and create send the item as the request body along
 * with a mailedByCust query parameter.
 */
package cpdt.client.addressed.tracking.dao.http;

import cpdt.client.remote.service.BaseMailRemoteService;
import cpdt.domain.addressed.lettermail.RegisteredMailItem;
import cpdt.domain.dr.DeliveryRequest;

import java.util.Collection;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

public interface RegisteredMailRemoteService extends BaseMailRemoteService {
    /**
     * @return a collection of items belonging to the supplied mailing id
     */
    @GET
    @Produces("application/vnd.cpc.mail-v1+xml")
    @Path("/{workgroup}/deliveryrequest/{drid}/lettermail")
    public Collection<RegisteredMailItem> getItemsForDr(
        @PathParam("workgroup") String workgroupId,
        @PathParam("drid") String drId);


    /**
     * @return a collection of items belonging to the supplied delivery request id
     */
    @GET
    @Produces("application/vnd.cpc.mail-v1+xml")
    @Path("/{workgroup}/deliveryrequest/{drid}/lettermail/importgroup/{imgroupid}")
    public Collection<RegisteredMailItem> getItemsForImportGroup(
        @PathParam("workgroup") final String workgroupId,
        @PathParam("drid") final String drId,
        @PathParam("imgroupid") final String importGroupId);


    /**
     * Removes one item by its id; no request body is sent, and no response type is declared.
     */
    @DELETE
    @Path("/{workgroup}/deliveryrequest/{drid}/lettermail/{rmitemid}")
    public void deleteVoidItem(@PathParam("workgroup") final String workgroupId,
        @PathParam("drid") final String drId, @PathParam("rmitemid") final String rmItemId);


    /**
     * @return an item belonging to the supplied mailing id
     */
    @PUT
    @Consumes("application/vnd.cpc.mail-v1+xml")
    @Produces("application/vnd.cpc.mail-v1+xml")
    @Path("/{workgroup}/deliveryrequest/{drid}/lettermail/{rmitemid}")
    public RegisteredMailItem updateItem(@PathParam("workgroup") final String workgroupId,
            @PathParam("drid") final String drId,
            @PathParam("rmitemid") final String rmItemId,
            @QueryParam("mailedByCust") final String custId,
            final RegisteredMailItem item);

    /**
     * Uses the same path as update, but with POST, so the caller must supply an rmitemid segment
     * even for a new item.
     */
    @POST
    @Consumes("application/vnd.cpc.mail-v1+xml")
    @Produces("application/vnd.cpc.mail-v1+xml")
    @Path("/{workgroup}/deliveryrequest/{drid}/lettermail/{rmitemid}")
    public RegisteredMailItem createItem(@PathParam("workgroup") final String workgroupId,
        @PathParam("drid") final String drId,
        @PathParam("rmitemid") final String rmItemId,
        @QueryParam("mailedByCust") final String mailedByCustomerId,
        final RegisteredMailItem item);

    /**
     * A PUT that takes no request body and returns the whole delivery request rather than an item.
     */
    @PUT
    @Consumes("application/vnd.cpc.mail-v1+xml")
    @Produces("application/vnd.cpc.mail-v1+xml")
    @Path("/{customer}/{workgroup}/deliveryrequest/{drid}/lettermail/generateds")
    public DeliveryRequest regenerateDSforDr(
            @PathParam("customer") final String customerId,
            @PathParam("workgroup") final String workgroupId,
            @PathParam("drid") final String drId);
}
