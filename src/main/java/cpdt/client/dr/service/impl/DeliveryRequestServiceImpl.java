package cpdt.client.dr.service.impl;

import cpdt.client.dr.dao.http.DeliveryRequestRemoteService;
import cpdt.client.dr.publish.Priority;
import cpdt.client.dr.service.DeliveryRequestService;
import cpdt.client.state.ClientState;
import cpdt.domain.common.DeliveryRequestId;
import cpdt.domain.dr.DeliveryRequest;

import java.util.Objects;

/**
 * Delivery requests of the client state's workgroup. The server stores a saved request at once, so
 * the priority orders nothing and a request read is always ready.
 */
public class DeliveryRequestServiceImpl implements DeliveryRequestService {
	private ClientState clientState;
	private DeliveryRequestRemoteService deliveryRequestRemoteService;

	@Override
	public void saveDeliveryRequest(DeliveryRequest deliveryRequest, Priority priority) {
		deliveryRequestRemoteService.save(Objects.toString(clientState.getWorkgroup(), null), Objects.toString(deliveryRequest.getId(), null),
			deliveryRequest);
	}

	@Override
	public DeliveryRequest getWhenReady(DeliveryRequestId deliveryRequestId) {
		return deliveryRequestRemoteService.get(Objects.toString(clientState.getWorkgroup(), null), Objects.toString(deliveryRequestId, null));
	}

	public void setClientState(ClientState clientState) {
		this.clientState = clientState;
	}

	public void setDeliveryRequestRemoteService(DeliveryRequestRemoteService deliveryRequestRemoteService) {
		this.deliveryRequestRemoteService = deliveryRequestRemoteService;
	}
}
