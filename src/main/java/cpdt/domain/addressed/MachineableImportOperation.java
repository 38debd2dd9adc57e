package cpdt.domain.addressed;

/**
 * What an import does besides adding the file to the delivery request: FORMAT_12_PRINT prints the
 * label of each registered item it creates.
 */
public enum MachineableImportOperation {
	IMPORT, FORMAT_12_PRINT
}
