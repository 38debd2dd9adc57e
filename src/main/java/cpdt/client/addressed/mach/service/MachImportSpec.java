/*
 * Carries one machineable import through validation and import. The file and detected entity type
 * go to the base spec, while the delivery request, import operation, validity flag and task id are
 * set afterwards by the validator or caller.
 */
package cpdt.client.addressed.mach.service;

import cpdt.client.importexport.ImportSpec;
import cpdt.domain.addressed.MachineableImportOperation;
import cpdt.domain.common.JobId;
import cpdt.domain.dr.DeliveryRequest;
import cpdt.domain.dr.DeliverySpecification;
import cpdt.domain.imp.ImportTemplate.ImportEntityType;

import java.io.File;

public class MachImportSpec extends ImportSpec<DeliverySpecification, JobId> {
	private ImportEntityType entityType;
	private DeliveryRequest deliveryRequest;
	private MachineableImportOperation machineableImportOperation;
	/**
	 * False until validation finds a matching template; a spec from the no-argument constructor
	 * stays false.
	 */
	private boolean valid;
	private String machImportTaskId;

	/**
	 * Builds an empty spec with no entity type and no file, used to report a file that could not
	 * be validated.
	 */
	public MachImportSpec() {
		super(null);
		super.setImportFile(null);
	}

	public MachImportSpec(File impFile, ImportEntityType entityType) {
		super(entityType);
		super.setImportFile(impFile);
		this.entityType = entityType;
	}

	public ImportEntityType getEntityType() {
		return entityType;
	}

	public DeliveryRequest getDeliveryRequest() {
		return deliveryRequest;
	}

	public void setDeliveryRequest(DeliveryRequest deliveryRequest) {
		this.deliveryRequest = deliveryRequest;
	}

	public MachineableImportOperation getMachineableImportOperation() {
		return machineableImportOperation;
	}

	public void setMachineableImportOperation(MachineableImportOperation machineableImportOperation) {
		this.machineableImportOperation = machineableImportOperation;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public String getMachImportTaskId() {
		return machImportTaskId;
	}

	public void setMachImportTaskId(String machImportTaskId) {
		this.machImportTaskId = machImportTaskId;
	}
}
