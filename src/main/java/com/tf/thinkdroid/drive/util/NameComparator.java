/*
 * Sorting of browse list items goes through compare in a fixed order of tests: items with no file,
 * then folders against files, then the key picked by mode, then the name, compared without case.
 * The four shared instances differ only in mode, and DEFAULT is the same object as BY_NAME.
 */
package com.tf.thinkdroid.drive.util;

import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.drive.data.ListItem;
import com.tf.thinkdroid.manager.file.FileEntry;

import java.util.Comparator;

/**
 * Orders browse list items: folders first, then by name, date (newest first), size (largest
 * first) or type (extension); ties fall back to the name. Items without a file go last.
 */
public final class NameComparator implements Comparator<ListItem> {
	public static final NameComparator BY_NAME = new NameComparator(0);
	public static final NameComparator BY_DATE = new NameComparator(1);
	public static final NameComparator BY_SIZE = new NameComparator(2);
	public static final NameComparator BY_TYPE = new NameComparator(3);
	public static final NameComparator DEFAULT = BY_NAME;

	private final int mode;

	private NameComparator(int mode) {
		this.mode = mode;
	}

	@Override
	public int compare(ListItem lhs, ListItem rhs) {
		FileEntry a = lhs.file;
		FileEntry b = rhs.file;
		if (a == null || b == null) {
			// An item with no file against one with a file returns 1, so it sorts after it, and
			// two items with no file compare as equal.
			return a == null ? (b == null ? 0 : 1) : -1;
		}
		if (a.isDirectory() != b.isDirectory()) {
			return a.isDirectory() ? -1 : 1;
		}
		int result = 0;
		if (mode == 1) {
			// b comes before a so that larger values come first: times 200 and 100 give -1, so the
			// newer item leads.
			result = Long.compare(b.getLastModified(), a.getLastModified());
		} else if (mode == 2) {
			result = Long.compare(b.getSize(), a.getSize());
		} else if (mode == 3) {
			String ea = FileUtils.getExtension(a.getName());
			String eb = FileUtils.getExtension(b.getName());
			// A name without an extension compares as the empty string, so it sorts before every
			// extension.
			result = String.CASE_INSENSITIVE_ORDER.compare(ea == null ? "" : ea, eb == null ? "" : eb);
		}
		// Mode 0 never sets result, so the name is the whole comparison.
		return result != 0 ? result : String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName());
	}
}
