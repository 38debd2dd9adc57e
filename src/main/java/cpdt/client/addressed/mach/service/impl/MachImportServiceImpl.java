/*
 * Validates and launches machineable imports. validateFile extracts the first entry of a zip file,
 * or uses any other file directly, and passes it to template detection, which tries each supported
 * entity type until one yields an import source. importFile checks the spec's delivery request
 * category and the file's readability, then builds a MachImportTask wired with the injected
 * services. The setters must supply the client state, services, DAO and id generator before either
 * method is used.
 */
package cpdt.client.addressed.mach.service.impl;

import cpdt.client.addressed.mach.importexport.dao.MachineableImporterDao;
import cpdt.client.addressed.mach.service.MachImportService;
import cpdt.client.addressed.mach.service.MachImportSpec;
import cpdt.client.addressed.tracking.service.RegisteredMailItemService;
import cpdt.client.addressed.util.ZipUtil;
import cpdt.client.dr.service.DeliveryRequestService;
import cpdt.client.exception.ClientCommonException;
import cpdt.client.exception.ClientCommonExceptionId;
import cpdt.client.importexport.ImportSource;
import cpdt.client.importexport.ImportSpec;
import cpdt.client.importexport.service.impl.AbstractImportServiceImpl;
import cpdt.client.mailing.drimport.ImportMailingTaskResult;
import cpdt.client.state.ClientState;
import cpdt.client.task.Task;
import cpdt.client.task.TaskResult;
import cpdt.domain.common.DeliveryRequestId;
import cpdt.domain.dr.DeliveryRequest;
import cpdt.domain.dr.DeliverySpecification;
import cpdt.domain.idgenerator.IDGenerator;
import cpdt.domain.imp.ImportTemplate.ImportEntityType;
import cpdt.domain.mailing.MailingConst;
import cpdt.rule.util.ApplicationMessages;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MachImportServiceImpl extends AbstractImportServiceImpl<DeliverySpecification, DeliveryRequestId> implements MachImportService {
	private final Logger loggerMach = LoggerFactory.getLogger(getClass());
	private ClientState clientState;
	private DeliveryRequestService deliveryRequestService;
	private MachineableImporterDao machineableImporterDao;
	private RegisteredMailItemService registeredMailItemService;
	private IDGenerator idGenerator;

	@Override
	public MachImportSpec validateFile(File file) {
		// The suffix check ignores case, so report.ZIP also takes the zip path.
		if (file.getName().toLowerCase().endsWith(".zip")) {
			return validateZipFile(file);
		} else {
			return validateSingleFile(file);
		}
	}

	private MachImportSpec validateSingleFile(File file) {
		// Order decides the result: when several templates accept a file, it is typed as the first
		// one, with Machineable before Registered before PostalCodeTargeting.
		List<ImportEntityType> machEntityTypes = Arrays.asList(ImportEntityType.Machineable, ImportEntityType.Registered, ImportEntityType.PostalCodeTargeting);
		MachImportSpec importSpec = null;
		for (ImportEntityType entityType : machEntityTypes) {
			importSpec = new MachImportSpec(file, entityType);
			try {
				getTemplate(importSpec);
				importSpec.setValid(true);
				importSpec.setMachImportTaskId(idGenerator.getNewId());
			} catch (ClientCommonException e) {
				loggerMach.debug("invalid file was passed in ", e);
				// On failure the loop moves to the next type; if all three fail, the spec built
				// for PostalCodeTargeting is returned with valid still false.
				continue;
			}
			if (importSpec.isValid()) {
				break;
			}
		}
		return importSpec;
	}

	/**
	 * Only the first entry of the archive is extracted and validated; the returned spec points
	 * back at the zip itself, so the later import sends the archive rather than the temporary
	 * copy.
	 */
	private MachImportSpec validateZipFile(File file) {
		MachImportSpec importSpec = null;
		File extractedFile = null;
		try (FileInputStream fis = new FileInputStream(file); BufferedInputStream bis = new BufferedInputStream(fis); ZipInputStream zipIn = new ZipInputStream(bis)) {
			ZipEntry zipEntry = zipIn.getNextEntry();
			// ZipUtil checks the archive before anything is written to disk, and a failing check
			// returns an invalid spec.
			if (!ZipUtil.isZipSecure(file, zipEntry)) {
				return invalidImportSpec();
			}
			extractedFile = File.createTempFile("machineableimport", "");
			try (FileOutputStream fos = new FileOutputStream(extractedFile); BufferedOutputStream bos = new BufferedOutputStream(fos)) {
				IOUtils.copy(zipIn, bos);
			}
			importSpec = validateSingleFile(extractedFile);
			if (importSpec == null) {
				importSpec = invalidImportSpec();
			} else {
				if (null != importSpec.getImportSource()) {
					// Closes any source opened during detection so the temporary copy isn't held
					// open when the finally block deletes it.
					importSpec.getImportSource().close();
				}
				importSpec.setImportFile(file);
			}
		} catch (IOException e) {
			loggerMach.debug("IOException", e);
			// An IOException after validation keeps the spec already built; only a failure before
			// that point yields an invalid spec.
			if (null == importSpec) {
				importSpec = invalidImportSpec();
			}
		} finally {
			if (extractedFile != null && !extractedFile.delete()) {
				extractedFile.deleteOnExit();
			}
		}
		return importSpec;
	}

	/**
	 * Builds the spec reported for unusable input: no file, no entity type, valid false.
	 */
	private MachImportSpec invalidImportSpec() {
		MachImportSpec importSpec = new MachImportSpec();
		importSpec.setValid(false);
		return importSpec;
	}

	@Override
	public Task<ImportMailingTaskResult> importFile(MachImportSpec importSpec) throws ClientCommonException {
		DeliveryRequest dr = importSpec.getDeliveryRequest();
		// Only the AA, LM and PUB categories accept this import, and any other category fails with
		// M7136; the delivery request must already be set on the spec.
		if (!dr.getCategory().equals(MailingConst.AA_CATEGORY) && !dr.getCategory().equals(MailingConst.LM_CATEGORY)
			&& !dr.getCategory().equals(MailingConst.PUB_CATEGORY)) {
			throw new ClientCommonException(ApplicationMessages.M7136);
		}

		File file = importSpec.getImportFile();
		try {
			// Files that aren't regular, such as a directory, and unreadable files fail before any
			// task is built, with the path in the error; a security manager denial gets the same
			// error.
			if (!file.isFile() || !file.canRead()) {
				loggerMach.debug("Machinable file does not exist or no read permission... fail the import");
				throw new ClientCommonException(ClientCommonExceptionId.FILE_ACCESS_ERROR, new Object[] { file.getAbsolutePath() });
			}
		} catch (SecurityException se) {
			loggerMach.debug("Access is denied to read Machinable file... fail the import");
			throw new ClientCommonException(ClientCommonExceptionId.FILE_ACCESS_ERROR, new Object[] { file.getAbsolutePath() });
		}

		// The task is built per import and receives this service's collaborators through its
		// setters before being returned.
		MachImportTask machImportTask = new MachImportTask(clientState, importSpec);
		machImportTask.setDeliveryRequestService(deliveryRequestService);
		machImportTask.setMachineableImporterDao(machineableImporterDao);
		machImportTask.setRegisteredMailItemService(registeredMailItemService);
		return machImportTask;
	}

	/**
	 * Succeeds only when an import source can be created for the spec's file and entity type; any
	 * exception from creation, or a null source, becomes M7083, which validateSingleFile treats as
	 * a non-matching type.
	 */
	void getTemplate(ImportSpec drImSpec) throws ClientCommonException {
		ImportSource<DeliverySpecification> importSource;
		try {
			importSource = createImportSource(drImSpec);
		} catch (Exception e) {
			throw new ClientCommonException(ApplicationMessages.M7083);
		}
		if (importSource == null)
			throw new ClientCommonException(ApplicationMessages.M7083);
	}

	/**
	 * This service imports through importFile, and the generic task path of the base class always
	 * throws.
	 */
	public Task<TaskResult> createImportTask(ImportSpec<DeliverySpecification, DeliveryRequestId> importSpec) {
		throw new RuntimeException("Operation not supported");
	}

	public void setClientState(ClientState clientState) {
		this.clientState = clientState;
	}

	public void setDeliveryRequestService(DeliveryRequestService deliveryRequestService) {
		this.deliveryRequestService = deliveryRequestService;
	}

	public void setMachineableImporterDao(MachineableImporterDao machineableImporterDao) {
		this.machineableImporterDao = machineableImporterDao;
	}

	public void setRegisteredMailItemService(RegisteredMailItemService registeredMailItemService) {
		this.registeredMailItemService = registeredMailItemService;
	}

	public void setIdGenerator(IDGenerator idGenerator) {
		this.idGenerator = idGenerator;
	}
}
