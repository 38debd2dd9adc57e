/*
 * Reads and writes objects as XML of the mail media type with one XStream instance, serving JAX-RS
 * as both body reader and body writer. XmlErrorDecoder also calls fromXML directly to read error
 * bodies.
 */
package cpdt.client.remote;

import com.thoughtworks.xstream.XStream;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;

/**
 * Reads and writes the mail server's XML bodies with XStream.
 */
@Produces(JavaXMLMapper.MEDIA_TYPE)
@Consumes(JavaXMLMapper.MEDIA_TYPE)
public class JavaXMLMapper implements MessageBodyReader<Object>, MessageBodyWriter<Object> {
	public static final String MEDIA_TYPE = "application/vnd.cpc.mail-v1+xml";
	private final XStream xstream = new XStream();

	public JavaXMLMapper() {
		// Lets XStream build objects of any class in the cpdt package and its subpackages; classes
		// outside that pattern are not in the allowed set.
		xstream.allowTypesByWildcard(new String[] { "cpdt.**" });
	}

	public Object fromXML(InputStream in) {
		return xstream.fromXML(in);
	}

	@Override
	public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
		// Accepts every type. The @Consumes and @Produces media type is what limits the bodies
		// JAX-RS hands to this mapper.
		return true;
	}

	@Override
	public Object readFrom(Class<Object> type, Type genericType, Annotation[] annotations, MediaType mediaType,
		MultivaluedMap<String, String> httpHeaders, InputStream entityStream) {
		return fromXML(entityStream);
	}

	@Override
	public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
		return true;
	}

	@Override
	public void writeTo(Object t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
		MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream) {
		// XStream writes the object's XML straight into the body stream; no headers are added.
		xstream.toXML(t, entityStream);
	}
}
