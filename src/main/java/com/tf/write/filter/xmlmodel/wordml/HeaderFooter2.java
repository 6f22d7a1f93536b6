package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import java.util.Vector;

/**
 * A header or footer element.
 */
public final class HeaderFooter2 extends HeaderFooter {

	/** The text justification of the line. */
	private Integer justification;

	/**
	 * Writes the header or footer element with all of its elements.
	 */
	public final void write(DocumentContext context, TagTrackingSerializer writer) {
		if (isHeader)
			writer.beginTag("w:hdr");
		else
			writer.beginTag("w:ftr");

		// Type 1 writes "odd" and type 2 writes "even". Any other type writes no w:type attribute
		// and trips the debug check.
		switch (type) {
		case 1:
			writer.attributeWithoutNamespace("w:type", "odd");
			break;
		case 2:
			writer.attributeWithoutNamespace("w:type", "even");
			break;
		default:
			DebugLog.checkTrace(false, true);
			break;
		}

		// Schema introduces wx:pBdrGroup, wx:apo, wx:jc
		writer.beginTag("wx:pBdrGroup");
		if (DebugLog.DEBUG)
			DebugLog.checkMessageTrace(justification != null, "apo_jc must be assigned...", true);
		if (justification != null) {
			String jc_value = null;

			switch (justification.intValue()) {
			case 0:
				jc_value = "left";
				break; // Text is flushed left.
			case 1:
				jc_value = "center";
				break; // Text is centered.
			case 2:
				jc_value = "right";
				break; // Text is flushed right.
			}

			// A justification other than 0, 1 or 2 writes no wx:apo element at all.
			if (jc_value != null) {
				writer.beginTag("wx:apo");
				writer.beginTag("wx:jc");
				writer.attributeWithoutNamespace("wx:val", jc_value);
				writer.closeLastTag();
				writer.closeLastTag();
			}
		}

		Vector elements = this.elements;
		for (int i = 0; i < elements.size(); i++) {
			ElementWriter element = (ElementWriter) elements.elementAt(i);
			element.write(context, writer);
		} // end for

		// Closes wx:pBdrGroup, then w:hdr or w:ftr; the nesting order requires this sequence.
		writer.closeLastTag();
		writer.closeLastTag();
	}

	protected HeaderFooter2() {
		super(false);
	}

}
