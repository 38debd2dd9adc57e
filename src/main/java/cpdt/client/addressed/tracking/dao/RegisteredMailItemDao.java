package cpdt.client.addressed.tracking.dao;

import cpdt.domain.addressed.lettermail.RMItemImportGroupId;
import cpdt.domain.addressed.lettermail.RegisteredMailItem;
import cpdt.domain.addressed.lettermail.RegisteredMailItemId;
import cpdt.domain.common.DeliveryRequestId;
import cpdt.domain.dr.DeliveryRequest;

import java.util.Collection;

/**
 * Registered mail items addressed by delivery request id. Callers do not pass workgroup or
 * customer; implementations supply that context.
 */
public interface RegisteredMailItemDao {

    /**
     * Retrieve the sub items belonging to the supplied Delivery Request.
     *
     * @param drId
     *            The mailing id
     * @return A list of registered mail items
     */
    public Collection<RegisteredMailItem> getItemsForDr(final DeliveryRequestId drId);


    /**
     * Retrieve the sub items belonging to the supplied import group within the Delivery Request.
     *
     * @param drId
     *            The mailing id
     * @return A list of registered mail items
     */
    public Collection<RegisteredMailItem> getItemsForImportGroup(final DeliveryRequestId drId,
            final RMItemImportGroupId importGroupId);

    /**
     * Delete a void item.
     *
     * @param drId
     *            The drId the RM item belongs to.
     * @param rmItemId
     *            The RM item id.
     */
    public void deleteVoidItem(final DeliveryRequestId drId, final RegisteredMailItemId rmItemId);

    /**
     * Update a RM item.
     *
     * @param drId
     *            The drId the RM item belongs to.
     * @param rmItem
     *            The RM item.
     * @return The updated item
     */
    public RegisteredMailItem updateItem(DeliveryRequestId drId, RegisteredMailItem rmItem);


    /**
     * Create a RM item.
     *
     * @param drId
     *            The drId to create the RM item against.
     * @param rmItem
     *            The RM item.
     * @return The created item
     */
    public RegisteredMailItem createItem(DeliveryRequestId drId, RegisteredMailItem rmItem);

    /**
     * Regenerates DS for the delivery request and returns the whole delivery request, not the
     * items.
     */
    public DeliveryRequest regenerateDSforDr(final DeliveryRequestId drId);
}
