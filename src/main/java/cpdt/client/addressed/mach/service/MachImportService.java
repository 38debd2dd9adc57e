/*
 * Splits a machineable import into two steps: validateFile detects the file's type and builds a
 * spec, which importFile then turns into a task.
 */
package cpdt.client.addressed.mach.service;

import cpdt.client.exception.ClientCommonException;
import cpdt.client.mailing.drimport.ImportMailingTaskResult;
import cpdt.client.task.Task;

import java.io.File;

public interface MachImportService {
	public MachImportSpec validateFile(File file) throws ClientCommonException;
	public Task<ImportMailingTaskResult> importFile(MachImportSpec importSpec) throws ClientCommonException;
}
