/*
 * Declares the contract for importing a machineable file into a delivery request and returning the
 * resulting messages.
 */
package cpdt.client.addressed.mach.importexport.dao;

import cpdt.domain.addressed.MachineableImportOperation;
import cpdt.domain.common.Message;
import cpdt.domain.dr.DeliveryRequest;

import java.io.File;
import java.util.List;

public interface MachineableImporterDao {
	List<Message> process(File impFile, DeliveryRequest dr, MachineableImportOperation importOperation, String importTaskId);
}
