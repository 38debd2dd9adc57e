/*
 * Holds the MACHINABLE code as a string constant shared by import code.
 */
package cpdt.client.addressed.mach.service.impl;

public class ImportMailingFileConst {
	public static final String MACHINABLE = "11";
}
