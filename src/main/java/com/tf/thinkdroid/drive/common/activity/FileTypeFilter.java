/*
 * Filters file entries by document type. Directories always pass, and so do files without an
 * extension, and every file when fileType is not 1, 2, 3 or 6. For those four codes, a file passes
 * only if its extension is in the matching OfficeFormats list: legacy word, spreadsheet,
 * presentation or PDF.
 */
package com.tf.thinkdroid.drive.common.activity;

import com.tf.common.util.algo.ArraySearch;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.OfficeFormats;
import com.tf.thinkdroid.manager.file.EntryFilter;
import com.tf.thinkdroid.manager.file.FileEntry;

final class FileTypeFilter implements EntryFilter {

	private int fileType;

	public FileTypeFilter(int fileType) {
		super();
		this.fileType = fileType;
	}

	@Override
	public final boolean accept(FileEntry entry) {
		boolean result = true;
		if (!entry.isDirectory()) {
			final String name = entry.getName();
			final String ext = FileUtils.getExtension(name);
			if (ext != null) {
				switch(fileType) {
				case 1:
					result = ArraySearch.contains(OfficeFormats.legacyWordExtensions, ext);
					break;

				case 2:
					result = ArraySearch.contains(OfficeFormats.spreadsheetExtensions, ext);
					break;

				case 3:
					result = ArraySearch.contains(OfficeFormats.presentationExtensions, ext);
					break;

				case 6:
					result = ArraySearch.contains(OfficeFormats.pdfExtensions, ext);
					break;
				}
			}
		}

		return result;
	}

}
