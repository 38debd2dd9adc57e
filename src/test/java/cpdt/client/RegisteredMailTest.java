/*
 * Takes the registered items of one delivery request through create, update, CSV import, listing
 * by import group, delete and regeneration of delivery specs using the client commands. It then
 * checks the 404 error text for an item that was already deleted and for an unknown request.
 */
package cpdt.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class RegisteredMailTest extends MainTestBase {
	@Test
	void itemsAreListedUpdatedDeletedAndCountedInTheDeliverySpecs() throws IOException {
		String drId = newDr("LM");
		String first = id(run("rm-create", drId, "DOM.LM.REG", "Ann Lee"), "item");
		String second = id(run("rm-create", drId, "INT.LM.REG", "Bob Roy"), "item");
		assertEquals(2, run("rm-list", drId).lines().count());
		// The update reports group null because the item was not imported, and C200 as the
		// mailed-by customer.
		assertEquals("item " + first + " of DR " + drId + " group null: DOM.LM.REG to Ann Lee Jr, mailed by C200\n",
			run("rm-update", drId, first, "DOM.LM.REG", "Ann Lee Jr"));
		assertTrue(run("rm-list", drId).contains("to Ann Lee Jr"));

		run("import", file("reg.csv", "PRODUCT,ADDRESSEE", "DOM.LM.REG,Cy Doe", "DOM.LM.REG,Di Fox"), drId, "IMPORT");
		// The import group id is cut out of the listing line for an imported addressee and then
		// used to list that group alone.
		String group = run("rm-list", drId).lines().filter(line -> line.contains("Cy Doe")).findFirst().get().replaceAll(".* group (\\S+):.*", "$1");
		String imported = run("rm-list", drId, group);
		assertTrue(imported.contains("Cy Doe") && imported.contains("Di Fox") && imported.lines().count() == 2, imported);

		assertEquals("deleted item " + second + "\n", run("rm-delete", drId, second));
		assertTrue(!run("rm-list", drId).contains("Bob Roy"));
		// After the delete, Ann Lee Jr and the two imported items remain, so the regenerated specs
		// end with a single entry of 3.
		assertTrue(run("rm-ds", drId).endsWith(": [3 x DOM.LM.REG]\n"));

		// Deleting the same item a second time fails with the server's 404 message.
		assertEquals("error: HTTP 404 registered item " + second + " not found\n", run("rm-delete", drId, second));
		assertEquals("error: HTTP 404 delivery request 999 not found\n", run("rm-list", "999"));
	}
}
