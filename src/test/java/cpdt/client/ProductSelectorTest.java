/*
 * Runs the products and registered-products commands through MainTestBase.run and compares their
 * tab-separated output lines with the expected product selectors.
 */
package cpdt.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ProductSelectorTest extends MainTestBase {
	@Test
	void lmKeepsOnlyTheIncentiveProductForAnInductionTypeOtherThanFullMailing() {
		String all = run("products", "LM");
		assertTrue(all.contains("DOM.LM\tSTD\tMACH\tLettermail - Machineable - Standard\tPIECE"), all);
		assertTrue(all.contains("USA.LM\t"), all);
		// FULL gives the same list as no induction type, so only the other induction types narrow
		// it.
		assertEquals(all, run("products", "LM", "FULL"));
		String plant = run("products", "LM", "PLANT");
		assertTrue(plant.startsWith("DOM.LM.INC\tSTD\tMACH\tLettermail Incentive - Machineable - Standard\tPIECE"), plant);
		// The PLANT list holds only incentive lines: three start with DOM.LM.INC, and the output
		// has three lines in all.
		assertEquals(3, plant.lines().filter(line -> line.startsWith("DOM.LM.INC\t")).count(), plant);
		assertEquals(3, plant.lines().count(), plant);
	}

	@Test
	void scopeAndContractNarrowTheProducts() {
		// Dashes fill the unused positions, so only the fourth argument, US, narrows this list to
		// a single line.
		assertEquals("USA.LM\tSTD\tMACH\tUS Letter-post - Machineable - Standard\tWEIGHT\n", run("products", "LM", "-", "-", "US"));
		// The DOM.PUB.CON product appears only when a contract such as C1001 is given.
		assertTrue(run("products", "PUB", "-", "C1001").contains("DOM.PUB.CON\t"));
		assertTrue(!run("products", "PUB").contains("DOM.PUB.CON\t"));
	}

	@Test
	void sizeClassWithoutPrepTypesKeepsOneSelector() {
		// The oversize class has no prep types, so it keeps one line with a dash in that column.
		assertTrue(run("products", "LM").contains("DOM.LM\tOS\t-\tLettermail - Oversize\tPIECE\n"));
	}

	@Test
	void registeredProductsAreThoseWithTheRegisteredOption() {
		assertEquals("DOM.LM.REG\tSTD\t-\tRegistered Lettermail - Standard\tPIECE\n"
			+ "INT.LM.REG\tOS\t-\tInternational Registered Letter-post - Oversize\tWEIGHT\n", run("registered-products", "LM"));
	}
}
