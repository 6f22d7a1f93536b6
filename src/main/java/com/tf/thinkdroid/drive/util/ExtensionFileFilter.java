/*
 * Accepts every directory, plus files whose lower-cased name contains nameFilter and ends with a
 * dotted document extension.
 */
package com.tf.thinkdroid.drive.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts directories and document files whose name contains the given filter
 */
public final class ExtensionFileFilter implements FileFilter {
	private String[] extensions;
	private String nameFilter;

	/**
	 * @param nameFilter
	 */
	public ExtensionFileFilter(String nameFilter) {
		this.nameFilter = nameFilter;
		extensions = DocumentTypes.getDocumentExtensions();
	}

	@Override
	public final boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}

		String filename = file.getName().toLowerCase();

		// nameFilter must be non-null and lower case to match, e.g. "rep" matches "Report.DOCX"
		// via "report.docx".
		if (filename.contains(nameFilter)) {
			for (String ext : extensions) {
				if (filename.endsWith(ext)) {
					return true;
				}
			}
		}

		return false;
	}
}
