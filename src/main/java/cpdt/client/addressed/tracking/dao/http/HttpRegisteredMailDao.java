/*
 * Adapts the typed registered mail DAO calls to the string-based remote REST client. Each id and
 * the workgroup and customer values from the inherited clientState pass through
 * Objects.toString(x, null), so a null value reaches the remote call as null rather than the text
 * "null". The remote service must be set through its setter before any call.
 */
package cpdt.client.addressed.tracking.dao.http;

import cpdt.client.addressed.tracking.dao.RegisteredMailItemDao;
import cpdt.client.remote.HttpDao;
import cpdt.domain.addressed.lettermail.RMItemImportGroupId;
import cpdt.domain.addressed.lettermail.RegisteredMailItem;
import cpdt.domain.addressed.lettermail.RegisteredMailItemId;
import cpdt.domain.common.DeliveryRequestId;
import cpdt.domain.dr.DeliveryRequest;

import java.util.Collection;
import java.util.Objects;

public class HttpRegisteredMailDao extends HttpDao<Object> implements RegisteredMailItemDao {
    private RegisteredMailRemoteService registeredMailRemoteService;

    @Override
    public Collection<RegisteredMailItem> getItemsForDr(final DeliveryRequestId drId) {
        // The current workgroup and the delivery request id fill the two path segments of the
        // items query.
        return registeredMailRemoteService.getItemsForDr(Objects.toString(clientState.getWorkgroup(), null),
            Objects.toString(drId, null));
    }

    @Override
    public Collection<RegisteredMailItem> getItemsForImportGroup(final DeliveryRequestId drId, final RMItemImportGroupId importGroupId) {
        return registeredMailRemoteService.getItemsForImportGroup(Objects.toString(clientState.getWorkgroup(), null),
            Objects.toString(drId, null), Objects.toString(importGroupId, null));
    }

    @Override
    public void deleteVoidItem(final DeliveryRequestId drId, final RegisteredMailItemId rmItemId) {
        registeredMailRemoteService.deleteVoidItem(Objects.toString(clientState.getWorkgroup(), null),
            Objects.toString(drId, null), Objects.toString(rmItemId, null));
    }

    @Override
    public RegisteredMailItem updateItem(final DeliveryRequestId drId, final RegisteredMailItem rmItem) {
        // The item's own id fills the path segment, and the active customer is sent as the
        // mailedByCust query value.
        return registeredMailRemoteService.updateItem(Objects.toString(clientState.getWorkgroup(), null), Objects.toString(drId,
            null), Objects.toString(rmItem.getRmItemId(), null), Objects.toString(clientState.getActiveCustomer(), null),
            rmItem);
    }


    @Override
    public RegisteredMailItem createItem(final DeliveryRequestId drId, final RegisteredMailItem rmItem) {
        // The path item id always comes from a RegisteredMailItemId built from "0", not from
        // rmItem.
        return registeredMailRemoteService.createItem(Objects.toString(clientState.getWorkgroup(), null),
            Objects.toString(drId,null), Objects.toString(new RegisteredMailItemId("0"), null),
            Objects.toString(clientState.getActiveCustomer(), null), rmItem);
    }

    @Override
    public DeliveryRequest regenerateDSforDr(final DeliveryRequestId drId) {
        // Unlike the other calls, this one sends the mobo customer first, matching the customer,
        // workgroup, drid order of the remote path.
        return registeredMailRemoteService.regenerateDSforDr(
            Objects.toString(clientState.getMoboCustomer(), null),
            Objects.toString(clientState.getWorkgroup(), null),
            Objects.toString(drId,null));
    }

    public void setRegisteredMailRemoteService(final RegisteredMailRemoteService registeredMailRemoteService) {
        this.registeredMailRemoteService = registeredMailRemoteService;
    }
}
