/*
 * Delegates item lookups and updates to the registered mail item DAO and prints labels itself, so
 * both setters must be called before use. Updates pass only the delivery request's id to the DAO.
 * printItem opens the label printer file, appends one line and closes it on every call, so nothing
 * stays open between labels.
 */
package cpdt.client.addressed.tracking.service.impl;

import cpdt.client.addressed.tracking.dao.RegisteredMailItemDao;
import cpdt.client.addressed.tracking.service.RegisteredMailItemService;
import cpdt.domain.addressed.lettermail.RMItemImportGroupId;
import cpdt.domain.addressed.lettermail.RegisteredMailItem;
import cpdt.domain.common.CustomerId;
import cpdt.domain.common.DeliveryRequestId;
import cpdt.domain.dr.DeliveryRequest;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.Collection;

/**
 * The label printer is a device; labels are written, one line each, to the file that stands for
 * it.
 */
public class RegisteredMailItemServiceImpl implements RegisteredMailItemService {
	private RegisteredMailItemDao registeredMailItemDao;
	private File labelPrinterFile;

	@Override
	public Collection<RegisteredMailItem> getItemsForImportGroup(DeliveryRequestId drId, RMItemImportGroupId importGroupId) {
		return registeredMailItemDao.getItemsForImportGroup(drId, importGroupId);
	}

	@Override
	public RegisteredMailItem updateItem(DeliveryRequest deliveryRequest, RegisteredMailItem rmItem) {
		return registeredMailItemDao.updateItem(deliveryRequest.getId(), rmItem);
	}

	@Override
	public void printItem(RegisteredMailItem rmItem, CustomerId paidByCustomer) {
		// FileWriter in append mode keeps earlier labels and creates the file if it is missing.
		try (PrintWriter printer = new PrintWriter(new FileWriter(labelPrinterFile, true))) {
			// The ids and the paying customer appear as their toString values, separated by " | ".
			printer.println("REGISTERED " + rmItem.getRmItemId() + " | DR " + rmItem.getDeliveryRequestId() + " | paid by " + paidByCustomer);
		} catch (IOException e) {
			// Wrapped unchecked because the interface method declares no exceptions.
			throw new UncheckedIOException(e);
		}
	}

	public void setRegisteredMailItemDao(RegisteredMailItemDao registeredMailItemDao) {
		this.registeredMailItemDao = registeredMailItemDao;
	}

	public void setLabelPrinterFile(File labelPrinterFile) {
		this.labelPrinterFile = labelPrinterFile;
	}
}
