package cpdt.client.remote;

import cpdt.client.state.ClientState;
import cpdt.domain.common.Item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Base of the DAOs over the mail server's remote services: the client state, what AsyncHelper
 * needs, and the turning of the server's answers into the client's types.
 */
public abstract class HttpDao<ID> {
	protected ClientState clientState;
	protected JavaXMLMapper javaXMLMapper;
	protected XmlErrorDecoder xmlErrorDecoder;
	protected ExecutorService asyncTaskMailRemoteService;

	protected RuntimeException makeRuntimeException(Throwable e) {
		return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e.getMessage(), e);
	}

	protected Collection<ID> extractIdList(List<Item> items) {
		List<ID> ids = new ArrayList<>();
		for (Item item : items) {
			ids.add(mapStringToId(item.getId()));
		}
		return ids;
	}

	/**
	 * Keeps the id as the string the server sent; a DAO of typed ids overrides it.
	 */
	@SuppressWarnings("unchecked")
	protected ID mapStringToId(String id) {
		return (ID) id;
	}

	public void setClientState(ClientState clientState) {
		this.clientState = clientState;
	}

	public void setJavaXMLMapper(JavaXMLMapper javaXMLMapper) {
		this.javaXMLMapper = javaXMLMapper;
	}

	public void setXmlErrorDecoder(XmlErrorDecoder xmlErrorDecoder) {
		this.xmlErrorDecoder = xmlErrorDecoder;
	}

	public void setAsyncTaskMailRemoteService(ExecutorService asyncTaskMailRemoteService) {
		this.asyncTaskMailRemoteService = asyncTaskMailRemoteService;
	}
}
