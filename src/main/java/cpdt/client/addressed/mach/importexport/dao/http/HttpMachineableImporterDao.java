/*
 * Runs a machineable import by handing the file, the delivery request id, the operation, the task
 * id and the client's customer id to an asynchronous helper. It then blocks until the helper's
 * future yields the server's messages. The helper's exec calls the REST upload service held by the
 * outer instance, so that service must be set before process is called.
 */
package cpdt.client.addressed.mach.importexport.dao.http;

import cpdt.client.addressed.mach.importexport.dao.MachineableImporterDao;
import cpdt.client.remote.HttpDao;
import cpdt.client.remote.async.AsyncHelper;
import cpdt.domain.addressed.MachineableImportOperation;
import cpdt.domain.common.CustomerId;
import cpdt.domain.common.DeliveryRequestId;
import cpdt.domain.common.Message;
import cpdt.domain.dr.DeliveryRequest;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class HttpMachineableImporterDao extends HttpDao<Object> implements MachineableImporterDao {
	private MachineableImporterRemoteService machineableImporterRemoteService;

	@Override
	public List<Message> process(File impFile, DeliveryRequest dr, MachineableImportOperation importOperation, String importTaskId) {
		MachImportHelper helper = new MachImportHelper(dr.getId(), impFile, importOperation, clientState.getMoboCustomer(), importTaskId);
		Future<List<Message>> f = helper.getFuture();
		try {
			// Blocks the caller until the asynchronous upload completes.
			return f.get();
		} catch (ExecutionException ee) {
			throw makeRuntimeException(ee.getCause());
		} catch (Exception e) {
			throw makeRuntimeException(e);
		}
	}

	private class MachImportHelper extends AsyncHelper<List<Message>> {
		private final CustomerId mobo;
		private final File impFile;
		private final DeliveryRequestId drId;
		private final MachineableImportOperation importOperation;
		private final String importTaskId;

		public MachImportHelper(DeliveryRequestId drId, File impFile, MachineableImportOperation importOperation, CustomerId mobo,
			String importTaskId) {
			super(javaXMLMapper, xmlErrorDecoder, asyncTaskMailRemoteService);
			this.mobo = mobo;
			this.drId = drId;
			this.impFile = impFile;
			this.importOperation = importOperation;
			this.importTaskId = importTaskId;
		}

		@Override
		protected List<Message> exec() {
			// Objects.toString with a null default sends null for a missing value instead of the
			// text "null"; fileName is always null, and the file is identified by its absolute
			// path.
			return machineableImporterRemoteService.upload(Objects.toString(mobo, null), Objects.toString(drId, null),
				Objects.toString(importOperation, null), Objects.toString(importTaskId, null), null, impFile.getAbsolutePath());
		}
	}

	public void setMachineableImporterRemoteService(MachineableImporterRemoteService machineableImporterRemoteService) {
		this.machineableImporterRemoteService = machineableImporterRemoteService;
	}
}
