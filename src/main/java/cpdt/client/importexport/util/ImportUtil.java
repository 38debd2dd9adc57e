package cpdt.client.importexport.util;

import cpdt.domain.common.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Locale;

public class ImportUtil {
	/**
	 * The error file of an import file: beside it, named after it.
	 */
	public static File createErrorFile(File importFile) {
		return new File(importFile.getAbsoluteFile().getParentFile(), importFile.getName() + ".errors.txt");
	}

	/**
	 * One line a message; the texts come from the server, already in the client's locale.
	 */
	public static void writeMachineableImportMessagesToFile(File errorFile, List<Message> messages, boolean append, Locale locale) throws IOException {
		try (PrintWriter out = new PrintWriter(new FileWriter(errorFile, append))) {
			for (Message message : messages) {
				out.println(message.getText());
			}
		}
	}
}
