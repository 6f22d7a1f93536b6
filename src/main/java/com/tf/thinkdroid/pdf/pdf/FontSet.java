/*
 * Builds the fonts of one /Font resource dictionary, keyed by resource name without its leading
 * slash. The constructor makes sure the standard font table is initialised, then creates a font
 * for each entry through makeFont. Entries that are not dictionaries are logged and skipped, and
 * fonts that fail to load are left out. Lookups go by tag through getFont, or by matching object
 * reference through getFontByRef.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.Hashtable;

/** The fonts of a /Font resource dictionary, by resource tag. */
final class FontSet {
	/**
	 * Counter for inline font dictionaries, shared by all instances and incremented under the
	 * class lock.
	 */
	private static int directCount;
	private final Hashtable<String, BaseFont> fonts = new Hashtable<String, BaseFont>();

	FontSet(XrefReader xref, ObjectRef dictRef, PDFDict fontDict, ContentRenderer r, int nesting, int startOffset) {
		if (StandardFonts.instance == null) {
			StandardFonts.initialize();
		}
		for (java.util.Enumeration e = fontDict.keys(); e.hasMoreElements(); ) {
			String tag = (String)e.nextElement();
			Object raw = fontDict.getRaw(tag);
			Object obj = fontDict.get(tag);
			if (!(obj instanceof PDFDict)) {
				ErrorLog.log(-1, "Font resource " + tag + " is not a dictionary");
				continue;
			}
			ObjectRef ref;
			if (raw instanceof ObjectRef) {
				ref = (ObjectRef)raw;
			} else {
				synchronized (FontSet.class) {
					// Inline dictionaries get synthetic references numbered -2, -3 and so on, so
					// each one stays distinct.
					ref = new ObjectRef(-2 - directCount++, -1);
				}
			}
			BaseFont font = makeFont(xref, ref, (PDFDict)obj);
			if (font != null) {
				fonts.put(tag.startsWith("/") ? tag.substring(1) : tag, font);
			}
		}
	}

	private static BaseFont makeFont(XrefReader xref, ObjectRef ref, PDFDict dict) {
		Object nameObj = dict.get("/BaseFont");
		String name = nameObj instanceof String && ((String)nameObj).startsWith("/") ? ((String)nameObj).substring(1) : null;
		// Strips a subset prefix of six capitals and a plus; e.g. ABCDEF+Helvetica becomes
		// Helvetica.
		if (name != null && name.length() > 7 && name.charAt(6) == '+') {
			boolean subsetTag = true;
			for (int i = 0; i < 6; i++) {
				char c = name.charAt(i);
				if (c < 'A' || c > 'Z') {
					subsetTag = false;
				}
			}
			if (subsetTag) {
				name = name.substring(7);
			}
		}
		Object subtype = dict.get("/Subtype");
		try {
			if ("/Type0".equals(subtype)) {
				return new RunProperties(xref, ref, name, dict);
			}
			int type;
			if ("/TrueType".equals(subtype)) {
				type = 3;
			} else if ("/Type3".equals(subtype)) {
				type = 5;
			} else {
				// Any other or missing subtype is loaded as type 2.
				type = 2;
			}
			return new SimpleFont(xref, ref, name, type, dict);
		} catch (RuntimeException e) {
			ErrorLog.log(-1, "Cannot load font " + name + ": " + e);
			return null;
		}
	}

	/** The font loaded from the given font dictionary reference, or null. */
	final BaseFont getFontByRef(ObjectRef ref) {
		// Linear scan over every loaded font.
		for (BaseFont f : fonts.values()) {
			if (ref.matches(f.getReference())) {
				return f;
			}
		}
		return null;
	}

	/** The font for a resource tag, with or without the leading slash. */
	final BaseFont getFont(String tag) {
		if (tag == null) {
			return null;
		}
		return fonts.get(tag.startsWith("/") ? tag.substring(1) : tag);
	}
}
