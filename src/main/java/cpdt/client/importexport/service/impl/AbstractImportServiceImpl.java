package cpdt.client.importexport.service.impl;

import cpdt.client.exception.ClientCommonException;
import cpdt.client.importexport.ImportSource;
import cpdt.client.importexport.ImportSpec;
import cpdt.domain.imp.ImportTemplate;
import cpdt.rule.util.ApplicationMessages;
import cpdt.util.fileread.ANSIorUTF8InputStreamReader;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class AbstractImportServiceImpl<T, ID> {
	/**
	 * Opens the spec's file and keeps the source in the spec when its header line is the template
	 * of the spec's entity type; else the file is closed and M7083 thrown.
	 */
	protected ImportSource<T> createImportSource(ImportSpec<T, ID> importSpec) throws IOException, ClientCommonException {
		BufferedReader reader = new BufferedReader(new ANSIorUTF8InputStreamReader(new BufferedInputStream(new FileInputStream(importSpec.getImportFile()))));
		String header = reader.readLine();
		if (header == null || !header.trim().equals(ImportTemplate.getHeader(importSpec.getImportEntityType()))) {
			reader.close();
			throw new ClientCommonException(ApplicationMessages.M7083);
		}
		ImportSource<T> importSource = new ImportSource<>(reader);
		importSpec.setImportSource(importSource);
		return importSource;
	}
}
