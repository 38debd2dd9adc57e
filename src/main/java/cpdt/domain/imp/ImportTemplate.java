package cpdt.domain.imp;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The templates of import files, from templates.properties beside this class: for each entity
 * type, the header line that its files start with, naming their comma-separated columns.
 */
public class ImportTemplate {
	public enum ImportEntityType {
		Machineable, Registered, PostalCodeTargeting
	}

	private static final Properties TEMPLATES = new Properties();

	static {
		try (InputStream in = ImportTemplate.class.getResourceAsStream("templates.properties")) {
			TEMPLATES.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static String getHeader(ImportEntityType entityType) {
		return TEMPLATES.getProperty(entityType.name());
	}
}
