package cpdt.client.addressed.util;

import java.io.File;
import java.util.zip.ZipEntry;

public class ZipUtil {
	/**
	 * An entry may be extracted when there is one, it is a file, and its name leaves no folder.
	 */
	public static boolean isZipSecure(File zipFile, ZipEntry zipEntry) {
		return zipEntry != null && !zipEntry.isDirectory() && !zipEntry.getName().contains("..");
	}
}
