/*
 * Reads, updates and prints registered mail items, addressing them through their delivery request.
 */
package cpdt.client.addressed.tracking.service;

import cpdt.domain.addressed.lettermail.RMItemImportGroupId;
import cpdt.domain.addressed.lettermail.RegisteredMailItem;
import cpdt.domain.common.CustomerId;
import cpdt.domain.common.DeliveryRequestId;
import cpdt.domain.dr.DeliveryRequest;

import java.util.Collection;

/**
 * Callers identify items by delivery request id or delivery request object, not by customer.
 */
public interface RegisteredMailItemService {
	public Collection<RegisteredMailItem> getItemsForImportGroup(DeliveryRequestId drId, RMItemImportGroupId importGroupId);
	public RegisteredMailItem updateItem(DeliveryRequest deliveryRequest, RegisteredMailItem rmItem);
	/**
	 * Prints the item's label on the label printer.
	 */
	public void printItem(RegisteredMailItem rmItem, CustomerId paidByCustomer);
}
