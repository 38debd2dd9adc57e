package cpdt.client.importexport;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;

/**
 * An import file open past its header line, which fitted the template.
 */
public class ImportSource<T> implements Closeable {
	private final BufferedReader reader;

	public ImportSource(BufferedReader reader) {
		this.reader = reader;
	}

	@Override
	public void close() throws IOException {
		reader.close();
	}
}
