package cpdt.client.importexport;

import cpdt.domain.imp.ImportTemplate.ImportEntityType;

import java.io.File;

/**
 * A file to import as entities of one type, and the source opened on it once it fits that type's
 * template.
 */
public class ImportSpec<T, ID> {
	private final ImportEntityType importEntityType;
	private File importFile;
	private ImportSource<T> importSource;

	public ImportSpec(ImportEntityType importEntityType) {
		this.importEntityType = importEntityType;
	}

	public ImportEntityType getImportEntityType() {
		return importEntityType;
	}

	public File getImportFile() {
		return importFile;
	}

	public void setImportFile(File importFile) {
		this.importFile = importFile;
	}

	public ImportSource<T> getImportSource() {
		return importSource;
	}

	public void setImportSource(ImportSource<T> importSource) {
		this.importSource = importSource;
	}
}
