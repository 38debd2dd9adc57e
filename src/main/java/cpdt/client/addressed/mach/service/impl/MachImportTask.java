/*
 * Runs a machineable import of one file against a delivery request as a background task. The call
 * method saves the spec's delivery request and then reads the import file, either entry by entry
 * from a zip or as one text file. Each piece is gzip-compressed into a temp file and passed to the
 * importer DAO with the operation and task id. Any returned message produces an error file and an
 * unsuccessful result; no messages gives a successful result and may print registered mail items.
 * The three services are injected through setters and must be set before call runs.
 */
package cpdt.client.addressed.mach.service.impl;

import cpdt.client.addressed.mach.importexport.dao.MachineableImporterDao;
import cpdt.client.addressed.mach.service.MachImportSpec;
import cpdt.client.addressed.tracking.service.RegisteredMailItemService;
import cpdt.client.dr.publish.Priority;
import cpdt.client.dr.service.DeliveryRequestService;
import cpdt.client.exception.ClientCommonException;
import cpdt.client.importexport.service.ImportExportStatus;
import cpdt.client.importexport.util.ImportUtil;
import cpdt.client.mailing.drimport.ImportMailingTaskResult;
import cpdt.client.state.ClientState;
import cpdt.client.task.SimpleThreadedTask;
import cpdt.domain.BusinessException;
import cpdt.domain.addressed.MachineableImportOperation;
import cpdt.domain.addressed.lettermail.RMItemImportGroupId;
import cpdt.domain.addressed.lettermail.RegisteredMailItem;
import cpdt.domain.common.Message;
import cpdt.domain.dr.DeliveryRequest;
import cpdt.domain.imp.ImportTemplate;
import cpdt.util.fileread.ANSIorUTF8InputStreamReader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MachImportTask extends SimpleThreadedTask<ImportMailingTaskResult> {

    private final Logger logger = LoggerFactory.getLogger(MachImportTask.class);

    /**
     * Assigned at the start of call and read later by uploadZipFile and printRegisteredMailItems,
     * so those methods rely on call having run first.
     */
    private DeliveryRequest deliveryRequest;

    private DeliveryRequestService deliveryRequestService;

    private RegisteredMailItemService registeredMailItemService;

    private final MachImportSpec importSpec;

    private MachineableImporterDao machineableImporterDao;

	private final ClientState clientState;

    public MachImportTask(ClientState clientState, MachImportSpec importSpec) {
		super(clientState);
        this.importSpec = importSpec;
		this.clientState = clientState;
    }

    @Override
    public ImportMailingTaskResult call() throws ClientCommonException {
        deliveryRequest = importSpec.getDeliveryRequest();
        // The stored copy fetched next is kept as originalDr; a failed zip import restores its
        // delivery spec list.
        deliveryRequestService.saveDeliveryRequest(deliveryRequest, Priority.High);
        DeliveryRequest originalDr = deliveryRequestService.getWhenReady(deliveryRequest.getId());

        MachineableImportOperation importOperation = importSpec.getMachineableImportOperation();
        String importTaskId = importSpec.getMachImportTaskId();
        ImportMailingTaskResult result = new ImportMailingTaskResult();
        // Both the buffered stream and the reader wrap the same file stream, but only one of them
        // is read: the zip path reads raw bytes from bis, and the other path reads decoded text
        // through in.
        try (
                var fis = new FileInputStream(importSpec.getImportFile());
                var bis = new BufferedInputStream(fis);
                var in = new ANSIorUTF8InputStreamReader(bis);
        ) {
            List<Message> messages = new ArrayList<>();
            // The extension check ignores case, so "DATA.ZIP" takes the zip path.
            if (importSpec.getImportFile().getName().toLowerCase().endsWith(".zip")) {
                messages.addAll(uploadZipFile(bis, originalDr, importOperation, importTaskId));
            } else {
                File uploadFile = doGzip(in);
                messages.addAll(machineableImporterDao.process(uploadFile,originalDr,importOperation,importTaskId));
            }
            // Fetched again after processing so that the result reflects changes the DAO made to
            // the request.
            result.setDeliveryRequest(deliveryRequestService.getWhenReady(deliveryRequest.getId()));
            // Any message at all, whatever its kind, makes the import unsuccessful.
            if (!messages.isEmpty()) {
                logger.debug("found messages not write them to file");
                File errorFile = ImportUtil.createErrorFile(importSpec.getImportFile());
                ImportUtil.writeMachineableImportMessagesToFile(errorFile, messages, false, clientState.getLocale());
                result.setErrorFilePath(errorFile.getAbsolutePath());
                result.setStatus(ImportExportStatus.UNSUCCESSFUL.toString());
            } else {
                printRegisteredMailItems();
                result.setStatus(ImportExportStatus.SUCCESSFUL.toString());
            }
        } catch (IOException e) {
            logger.error("Error parsing file", e);
            // Both read and write failures end up here and are rethrown as a BusinessException
            // that carries the cause.
            throw new BusinessException("8013",e);
        }
        return result;
    }

    /**
     * Imports entries in archive order and stops after the first entry that produces messages, so
     * later entries are not processed. If messages exist, the delivery spec list from originalDr
     * is copied onto a freshly fetched request, which is then saved.
     */
    private List<Message> uploadZipFile(BufferedInputStream bis, DeliveryRequest originalDr, MachineableImportOperation importOperation, String importTaskId) throws IOException {
        List<Message> messages = new ArrayList<>();
        try (ZipInputStream zipIn = new ZipInputStream(bis)){
            ZipEntry zipEntry;
            while ((zipEntry = zipIn.getNextEntry()) != null) {
                // A new temp file is created per entry; deleteOnExit is only a fallback to the
                // explicit delete further down.
                File extractedFile = File.createTempFile("machineableimport", "");
                extractedFile.deleteOnExit();
                try ( var fos = new FileOutputStream(extractedFile);
                      var bos = new BufferedOutputStream(fos);
                ) {
                    // Copies only the current entry, because a ZipInputStream reports end of
                    // stream at the end of each entry.
                    IOUtils.copy(zipIn , bos);
                }
                // The extracted bytes are reopened through the ANSI/UTF-8 reader so that zip
                // entries are decoded the same way as a plain import file.
                try (FileInputStream zipEntryFis = new FileInputStream(extractedFile);
                     var zipEntryBis = new BufferedInputStream(zipEntryFis);
                     var zipEntryIn = new ANSIorUTF8InputStreamReader(zipEntryBis)) {
                    File uploadFile = doGzip(zipEntryIn);
                    messages.addAll(machineableImporterDao.process(uploadFile, originalDr, importOperation, importTaskId));
                    uploadFile.deleteOnExit();
                }
                if (!extractedFile.delete()){
                    extractedFile.deleteOnExit();
                }
                // Messages accumulate across entries, so this breaks after the first entry that
                // adds any.
                if (!messages.isEmpty()){
                    break;
                }
            }
        }
        if (!messages.isEmpty()) {
            DeliveryRequest updatedDr = deliveryRequestService.getWhenReady(deliveryRequest.getId());
            updatedDr.setDeliverySpecList(originalDr.getDeliverySpecList());
            deliveryRequestService.saveDeliveryRequest(updatedDr, Priority.High);
        }
        return messages;
    }


    /**
     * Returns a temp .gz file holding the reader's text. IOUtils.copy from a Reader to an
     * OutputStream encodes with the default charset. Leaving the try block closes the
     * GZIPOutputStream, which writes the gzip trailer before the file is returned.
     */
    private File doGzip(Reader in) throws IOException {
        File compressedFile = File.createTempFile("machineableimport" ,".gz");
        compressedFile.deleteOnExit();
        logger.debug("compressing to {}", compressedFile);
        try ( var fos = new FileOutputStream(compressedFile);
              var bos = new BufferedOutputStream(fos);
              var out = new GZIPOutputStream(bos);
        ) {
            IOUtils.copy(in, out);
        }
        return compressedFile;
    }

    /**
     * Acts only when the entity type is Registered and the operation is FORMAT_12_PRINT. It loads
     * the items in the import group keyed by this task's id, updates each one against the delivery
     * request, and prints the updated item using the settlement's paid-by-customer value.
     */
    private void printRegisteredMailItems() {
        if (ImportTemplate.ImportEntityType.Registered != importSpec.getImportEntityType()
                || MachineableImportOperation.FORMAT_12_PRINT != importSpec.getMachineableImportOperation()) {
            return;
        }
        RMItemImportGroupId importGroupId = RMItemImportGroupId.getInstance(importSpec.getMachImportTaskId());
        Collection<RegisteredMailItem> items = registeredMailItemService.getItemsForImportGroup(deliveryRequest.getId(), importGroupId);
        for (RegisteredMailItem registeredMailItem : items) {
            RegisteredMailItem updatedRMItem = registeredMailItemService.updateItem(deliveryRequest, registeredMailItem);
            registeredMailItemService.printItem(updatedRMItem, deliveryRequest.getSettlementDetails().getPaidByCustomer());
        }
    }

    /**
     * Returns null until call has run.
     */
    public DeliveryRequest getDeliveryRequest() {
        return deliveryRequest;
    }

    public DeliveryRequestService getDeliveryRequestService() {
        return deliveryRequestService;
    }

    /**
     * Must be set before call, which uses this service in its first steps.
     */
    public void setDeliveryRequestService(DeliveryRequestService deliveryRequestService) {
        this.deliveryRequestService = deliveryRequestService;
    }

    public RegisteredMailItemService getRegisteredMailItemService() {
        return registeredMailItemService;
    }

    public void setRegisteredMailItemService(RegisteredMailItemService registeredMailItemService) {
        this.registeredMailItemService = registeredMailItemService;
    }

    public MachineableImporterDao getMachineableImporterDao() {
        return machineableImporterDao;
    }

    public void setMachineableImporterDao(MachineableImporterDao machineableImporterDao) {
        this.machineableImporterDao = machineableImporterDao;
    }

}
