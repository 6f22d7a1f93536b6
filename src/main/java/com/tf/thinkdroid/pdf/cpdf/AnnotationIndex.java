/*
 * Walks an AcroForm's /Fields tree once, in create, and records each field dictionary under its
 * dot-joined name, keeping the order the names were first met; afterwards the index is only read
 * by name or as the name list.
 */
package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFString;
import com.tf.thinkdroid.pdf.pdf.PdfArray;

import java.util.Hashtable;
import java.util.Vector;

/** The interactive form fields of a document (its AcroForm), by fully qualified field name. */
public final class AnnotationIndex {
	private final Hashtable<String, PDFDict> fields = new Hashtable<String, PDFDict>();
	private final Vector<String> names = new Vector<String>();

	private AnnotationIndex() {
	}

	/** Indexes the /Fields tree of an AcroForm dictionary; null when there is no form. */
	public static AnnotationIndex create(Object acroForm) {
		if (!(acroForm instanceof PDFDict)) {
			return null;
		}
		AnnotationIndex index = new AnnotationIndex();
		Object fields = ((PDFDict)acroForm).lookup("/Fields");
		if (fields instanceof PdfArray) {
			index.addFields((PdfArray)fields, null, 0);
		}
		return index;
	}

	private void addFields(PdfArray kids, String prefix, int depth) {
		// Stops descending past 32 levels, so a /Kids chain that loops back on itself cannot
		// recurse without end.
		if (depth > 32) {
			return;
		}
		for (int i = 0; i < kids.size(); i++) {
			Object o = kids.get(i);
			if (!(o instanceof PDFDict)) {
				continue;
			}
			PDFDict field = (PDFDict)o;
			Object t = field.lookup("/T");
			String name = prefix;
			if (t instanceof PDFString) {
				// A kid named "city" under a parent named "addr" becomes "addr.city"; a dictionary
				// with no /T keeps its parent's name.
				name = prefix == null ? ((PDFString)t).value : prefix + "." + ((PDFString)t).value;
			}
			// Parents are stored before their kids are walked, so when names repeat the first
			// dictionary met keeps the name; a top-level entry without /T is not stored, but its
			// kids are still walked.
			if (name != null && !fields.containsKey(name)) {
				fields.put(name, field);
				names.add(name);
			}
			Object sub = field.lookup("/Kids");
			if (sub instanceof PdfArray) {
				addFields((PdfArray)sub, name, depth + 1);
			}
		}
	}

	public final PDFDict getField(String name) {
		return fields.get(name);
	}

	public final Vector<String> getFieldNames() {
		return names;
	}

	public final int size() {
		return names.size();
	}
}
