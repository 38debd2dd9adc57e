/*
 * TaskResult of an import that also carries the delivery request it ended with and, when set, the
 * error file path that Main prints.
 */
package cpdt.client.mailing.drimport;

import cpdt.client.task.TaskResult;
import cpdt.domain.dr.DeliveryRequest;

public class ImportMailingTaskResult extends TaskResult {
	private DeliveryRequest deliveryRequest;
	private String errorFilePath;

	public DeliveryRequest getDeliveryRequest() {
		return deliveryRequest;
	}

	public void setDeliveryRequest(DeliveryRequest deliveryRequest) {
		this.deliveryRequest = deliveryRequest;
	}

	public String getErrorFilePath() {
		return errorFilePath;
	}

	public void setErrorFilePath(String errorFilePath) {
		this.errorFilePath = errorFilePath;
	}
}
