/*
 * Gives the storage root via StorageUtils and the supported document extensions.
 * getDocumentExtensions returns a new array on each call with a dot prefixed, e.g. "docx" becomes
 * ".docx", so callers may change it freely.
 */
package com.tf.thinkdroid.drive.util;

import android.content.Context;

import com.tf.thinkdroid.manager.StorageUtils;
import com.tf.thinkdroid.manager.file.FileEntry;

public final class DocumentTypes {
	public static FileEntry getFileManager(Context context) {
		return StorageUtils.getRoot(context);
	}

	private static String[] extensions = {"docx", "doc", "rtf", "txt", "xml", "dot", "dotx",
		"xls", "xlsx", "csv", "xlt", "xltx",
		"ppt", "pptx", "pps", "pot", "ppsx", "potx",
		"pdf", "hwp"};

	public static String[] getDocumentExtensions() {
		String[] temp = new String[extensions.length];

		for (int i = 0; i < extensions.length; i++) {
			temp[i] = "." + extensions[i];
		}

		return temp;
	}
}
