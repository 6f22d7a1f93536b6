/*
 * Adds to XmlWriter an isEnabled check and a write overload that takes a Vector of elements with
 * the context and serializer.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;
import java.util.Vector;

/**
 * For writing out collection related elements.
 */
public interface CollectionWriter extends XmlWriter {
	public boolean isEnabled();

	public void write(DocumentContext context, TagTrackingSerializer writer, Vector elements);
}
