/*
 * Declares the REST endpoint for uploading a machineable import. It is a multipart POST whose path
 * carries the workgroup, delivery request id, import operation and import group id, and it returns
 * a list of messages as vendor XML.
 */
package cpdt.client.addressed.mach.importexport.dao.http;

import cpdt.client.remote.service.BaseMailRemoteService;
import cpdt.domain.common.Message;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

@Path("/{workgroup}/deliveryrequest/{drid}/machineable/import/{importoperation}/{imgroupid}")
public interface MachineableImporterRemoteService extends BaseMailRemoteService {
	@POST
	@Produces("application/vnd.cpc.mail-v1+xml")
	@Consumes("multipart/form-data")
	List<Message> upload(@PathParam("workgroup") String moboId, @PathParam("drid") String drId, @PathParam("importoperation") String importOperation, @PathParam("imgroupid") String imgroupid,
		@FormParam("fileName") String fileName, @FormParam("filePath") String filePath);
}
