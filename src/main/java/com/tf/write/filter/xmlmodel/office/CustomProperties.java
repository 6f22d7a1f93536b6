/*
 * Gathers custom document properties and writes them inside one o:CustomDocumentProperties
 * element, with each entry written by its own PropertyBase.
 */
package com.tf.write.filter.xmlmodel.office;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Container for custom document properties.
 */
public final class CustomProperties implements XmlWriter {
	public Hashtable properties = new Hashtable();

	// ----------------------------------------------------------------------------
	@Override
	public final void write(DocumentContext wdc, TagTrackingSerializer dest) {
		// An empty table writes nothing, not even an empty wrapper. Every value must be a
		// PropertyBase, and Hashtable gives the entries no fixed order.
		if (!properties.isEmpty()) {
			dest.beginTag("o:CustomDocumentProperties"); //$NON-NLS-1$
			Enumeration elements = properties.elements();
			while (elements.hasMoreElements()) {
				((PropertyBase) elements.nextElement()).write(wdc, dest);
			}
			dest.closeLastTag();
		}
	}
}
