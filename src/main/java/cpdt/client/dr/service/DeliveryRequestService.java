/*
 * Saves a delivery request and reads one by id; callers fetch through getWhenReady after imports
 * and merges.
 */
package cpdt.client.dr.service;

import cpdt.client.dr.publish.Priority;
import cpdt.domain.common.DeliveryRequestId;
import cpdt.domain.dr.DeliveryRequest;

public interface DeliveryRequestService {
	public void saveDeliveryRequest(DeliveryRequest deliveryRequest, Priority priority);
	public DeliveryRequest getWhenReady(DeliveryRequestId deliveryRequestId);
}
