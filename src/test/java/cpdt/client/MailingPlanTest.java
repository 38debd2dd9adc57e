/*
 * Tests the mailing plan commands end to end. It uploads key=value plan files, searches by
 * category and part of the name, and checks warnings. It then makes a delivery request from plans,
 * imports a further plan, and creates and deletes a postal code targeting plan. It also checks
 * that failures print one line each and set exit code 1.
 */
package cpdt.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class MailingPlanTest extends MainTestBase {
	@Test
	void plansUploadListMakeADrMergeAndDelete() throws IOException {
		assertEquals("SUCCESSFUL\n", run("plan-upload", file("a.plan", "name=Alpha flyer", "category=LM", "product=DOM.LM.INC", "pieces=1200"),
			file("b.plan", "name=Alpha catalogue", "category=LM", "product=DOM.LM", "pieces=300")));
		// Search matches part of the name regardless of case: "alpha fly" finds "Alpha flyer".
		String flyer = id(run("plans", "LM", "alpha fly"), "plan");
		// A dash in place of the category finds this LM plan as well.
		String catalogue = id(run("plans", "-", "Alpha catalogue"), "plan");
		assertEquals(2, run("plans", "LM", "alpha").lines().count());
		assertEquals("", run("plans", "PUB", "alpha"));
		// Only the 300-piece plan is warned of, being under 500; the 1200-piece plan passes.
		assertEquals("1 warnings\nplan " + catalogue + ": 300 pieces, under the 500 of a mailing\n", run("plan-warnings", flyer, catalogue));

		String dr = run("plan-dr", "SPRING", flyer, catalogue);
		assertTrue(dr.endsWith(" job SPRING LM, paid by C100: [1200 x DOM.LM.INC, 300 x DOM.LM]\n"), dr);
		String drId = id(dr, "DR");
		// Plans put into a delivery request no longer show in the search.
		assertEquals("", run("plans", "-", "alpha"));

		run("plan-upload", file("c.plan", "name=Alpha weekly", "category=LM", "product=DOM.LM", "pieces=800"));
		// Alpha weekly is the only alpha plan left, so the search yields its id.
		String imported = run("plan-import", drId, id(run("plans", "-", "alpha"), "plan"));
		assertTrue(imported.startsWith("SUCCESSFUL\n") && imported.endsWith("300 x DOM.LM, 800 x DOM.LM]\n"), imported);

		// Makes the plan "PCT M77 for DR <id>" with 30 pieces and no product.
		run("plan-pct", drId, "M77", "30");
		String pct = run("plans", "LM", "PCT M77");
		assertTrue(pct.endsWith(" LM \"PCT M77 for DR " + drId + "\": 30 x any product\n"), pct);
		run("plan-delete", id(pct, "plan"));
		assertEquals("", run("plans", "LM", "PCT M77"));
	}

	@Test
	void badFilesAndServerErrorsGiveOneLine() throws IOException {
		assertEquals("UNSUCCESSFUL\nbad.plan: no product\nbad.plan: pieces lots is not a whole number above 0\n",
			run("plan-upload", file("bad.plan", "name=Bad", "category=LM", "pieces=lots")));
		assertTrue(run("plan-upload", dir.resolve("none.plan").toString()).startsWith("error: FILE_ACCESS_ERROR: The file "));
		assertEquals(1, exitCode);
		// A server error prints as its HTTP status and the Message text, which XmlErrorDecoder put
		// in the reason phrase.
		assertEquals("error: HTTP 404 unassigned mailing plan 999 not found\n", run("plan-delete", "999"));
		assertEquals(1, exitCode);
	}
}
