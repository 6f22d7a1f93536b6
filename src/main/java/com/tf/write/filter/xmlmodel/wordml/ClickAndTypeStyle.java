/*
 * Writes a style reference under the clickAndTypeStyle element name by delegating to the shared
 * reference writer.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;

public final class ClickAndTypeStyle extends StyleReference {

	/* (XmlWriter) */
	public final void write(DocumentContext cxt, TagTrackingSerializer ser) {
		super.writeElement(ser, "clickAndTypeStyle");
	}

}
