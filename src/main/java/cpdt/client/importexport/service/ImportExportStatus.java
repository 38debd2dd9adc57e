/*
 * Task outcome; results store its toString as their status string.
 */
package cpdt.client.importexport.service;

public enum ImportExportStatus {
	SUCCESSFUL, UNSUCCESSFUL
}
