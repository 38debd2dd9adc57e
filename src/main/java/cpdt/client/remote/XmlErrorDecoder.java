package cpdt.client.remote;

import cpdt.domain.common.Message;

import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientResponseContext;
import javax.ws.rs.client.ClientResponseFilter;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Puts the text of the Message that the server sends with an error into the response's reason
 * phrase, so the exception the call throws tells it.
 */
public class XmlErrorDecoder implements ClientResponseFilter {
	private final JavaXMLMapper javaXMLMapper;

	public XmlErrorDecoder(JavaXMLMapper javaXMLMapper) {
		this.javaXMLMapper = javaXMLMapper;
	}

	@Override
	public void filter(ClientRequestContext requestContext, ClientResponseContext responseContext) {
		if (responseContext.getStatus() >= 400 && MediaType.valueOf(JavaXMLMapper.MEDIA_TYPE).isCompatible(responseContext.getMediaType())) {
			Message message = (Message) javaXMLMapper.fromXML(responseContext.getEntityStream());
			responseContext.setStatusInfo(Response.status(responseContext.getStatus(), message.getText()).build().getStatusInfo());
		}
	}
}
