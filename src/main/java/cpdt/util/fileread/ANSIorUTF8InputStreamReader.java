package cpdt.util.fileread;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads a text file written as UTF-8 with a byte order mark, or else as ANSI (windows-1252). The
 * stream is read only when the text is, so the caller may still read it otherwise instead; it must
 * support mark.
 */
public class ANSIorUTF8InputStreamReader extends Reader {
	private final InputStream in;
	private Reader reader;

	public ANSIorUTF8InputStreamReader(InputStream in) {
		this.in = in;
	}

	@Override
	public int read(char[] cbuf, int off, int len) throws IOException {
		if (reader == null) {
			in.mark(3);
			byte[] bom = in.readNBytes(3);
			boolean utf8 = bom.length == 3 && (bom[0] & 0xFF) == 0xEF && (bom[1] & 0xFF) == 0xBB && (bom[2] & 0xFF) == 0xBF;
			if (!utf8) {
				in.reset();
			}
			reader = new InputStreamReader(in, utf8 ? StandardCharsets.UTF_8 : Charset.forName("windows-1252"));
		}
		return reader.read(cbuf, off, len);
	}

	@Override
	public void close() throws IOException {
		in.close();
	}
}
