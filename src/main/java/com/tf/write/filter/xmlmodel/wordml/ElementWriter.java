/*
 * Adds to OptionSetter and XmlWriter a write overload that also receives a SectionProperties with
 * the context and serializer.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.OptionSetter;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * Writer for elements of the document.
 */
public interface ElementWriter extends OptionSetter, XmlWriter {

	public void write(DocumentContext context, TagTrackingSerializer writer, SectionProperties properties);

}
