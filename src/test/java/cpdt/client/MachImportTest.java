/*
 * Tests the validate and import commands on machineable, registered and postal-code-targeting
 * files, both plain and packed in zips. Each test writes its CSV files into the temporary
 * directory and runs commands through MainTestBase.run. It then compares the printed output, the
 * .errors.txt file written beside the input and, for FORMAT_12_PRINT, the label file.
 */
package cpdt.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

class MachImportTest extends MainTestBase {
	private static final String[] MACHINEABLE = { "PRODUCT,POSTAL_CODE,PIECES", "DOM.LM.INC,K1A0B1,120", "DOM.LM,H2X1Y4,80" };
	private static final String[] BAD_LINE = { "PRODUCT,POSTAL_CODE,PIECES", "DOM.LM.INC,K1A0B1,120", "DOM.LM,H2X1Y4,many" };

	/**
	 * Packs the files into a zip in argument order, each entry named by its base name. The order
	 * matters because only the first entry decides the template.
	 */
	private String zip(String name, String... entries) throws IOException {
		Path zip = dir.resolve(name);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip.toFile()))) {
			for (String entry : entries) {
				out.putNextEntry(new ZipEntry(Path.of(entry).getFileName().toString()));
				out.write(Files.readAllBytes(Path.of(entry)));
			}
		}
		return zip.toString();
	}

	@Test
	void validateFindsTheTemplateOfAFileOrOfAZipsFirstEntry() throws IOException {
		assertTrue(run("validate", file("m.csv", MACHINEABLE)).startsWith("valid Machineable, task "));
		assertTrue(run("validate", file("r.csv", "PRODUCT,ADDRESSEE", "DOM.LM.REG,Ann Lee")).startsWith("valid Registered, task "));
		// The file starts with a byte order mark ahead of the header, and must still be recognised
		// as PostalCodeTargeting.
		assertTrue(run("validate", file("p.csv", "\uFEFFPOSTAL_CODE,PIECES", "K1A,500")).startsWith("valid PostalCodeTargeting, task "));
		assertEquals("invalid\n", run("validate", file("n.csv", "hello")));
		// p.zip passes although n.csv follows its valid first entry; n.zip, with the entries
		// reversed, is invalid.
		assertTrue(run("validate", zip("p.zip", dir.resolve("p.csv").toString(), dir.resolve("n.csv").toString())).startsWith("valid PostalCodeTargeting"));
		assertEquals("invalid\n", run("validate", zip("n.zip", dir.resolve("n.csv").toString(), dir.resolve("p.csv").toString())));
	}

	@Test
	void importAddsTheFileToTheDrOrWritesTheErrorFile() throws IOException {
		String drId = newDr("LM");
		// The 700 x DOM.LM comes from the plan that newDr uploads. The two MACHINEABLE lines
		// follow it, with their postal codes.
		String dr = "DR " + drId + " job WEEKLY LM, paid by C100: [700 x DOM.LM, 120 x DOM.LM.INC to K1A0B1, 80 x DOM.LM to H2X1Y4]\n";
		assertEquals("SUCCESSFUL\n" + dr, run("import", file("m.csv", MACHINEABLE), drId, "IMPORT"));

		// A failed import leaves the request unchanged, prints it, and names an error file: the
		// input path plus .errors.txt.
		assertEquals("UNSUCCESSFUL\n" + dr + "error file " + dir.resolve("bad.csv.errors.txt") + "\n", run("import", file("bad.csv", BAD_LINE), drId, "IMPORT"));
		assertEquals("line 3: PIECES many is not a whole number above 0\n", Files.readString(dir.resolve("bad.csv.errors.txt")));

		// Although the valid m.csv comes first, the bad second entry fails the whole import: the
		// request keeps the same three specifications, and the error file is named after the zip.
		assertEquals("UNSUCCESSFUL\n" + dr + "error file " + dir.resolve("m.zip.errors.txt") + "\n",
			run("import", zip("m.zip", dir.resolve("m.csv").toString(), dir.resolve("bad.csv").toString()), drId, "IMPORT"));
		assertTrue(Files.readString(dir.resolve("m.zip.errors.txt")).startsWith("line 3: "));
	}

	@Test
	void importRefusesAnotherCategoryAFileItCannotReadAndAFileOfNoTemplate() throws IOException {
		assertEquals("error: M7136: A machineable file can be imported only into an AA, LM or PUB delivery request\n",
			run("import", file("m.csv", MACHINEABLE), newDr("PCL"), "IMPORT"));
		String drId = newDr("LM");
		assertEquals("error: FILE_ACCESS_ERROR: The file " + dir.resolve("gone.csv") + " does not exist or cannot be read\n",
			run("import", dir.resolve("gone.csv").toString(), drId, "IMPORT"));
		assertEquals("error: M7083: The file does not fit the import template\n", run("import", file("n.csv", "hello"), drId, "IMPORT"));
		// exitCode holds only the last run's code, here the template error's.
		assertEquals(1, exitCode);
	}

	@Test
	void registeredImportWithFormat12PrintPrintsALabelPerItem() throws IOException {
		String drId = newDr("LM");
		// Two registered lines with FORMAT_12_PRINT must yield exactly two labels of the checked
		// form.
		assertTrue(run("import", file("r.csv", "PRODUCT,ADDRESSEE", "DOM.LM.REG,Ann Lee", "DOM.LM.REG,Bob Roy"), drId, "FORMAT_12_PRINT").startsWith("SUCCESSFUL\n"));
		String labels = Files.readString(labels().toPath());
		assertEquals(2, labels.lines().filter(line -> line.matches("REGISTERED \\d+ \\| DR " + drId + " \\| paid by C100")).count(), labels);
		// rm-list shows the stored items, with C200 as their mailing customer.
		assertTrue(run("rm-list", drId).contains("Bob Roy, mailed by C200"));
	}
}
