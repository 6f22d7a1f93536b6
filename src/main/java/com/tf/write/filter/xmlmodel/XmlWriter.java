/*
 * Type whose objects write themselves as XML through a TagTrackingSerializer, given the
 * DocumentContext.
 */
package com.tf.write.filter.xmlmodel;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;

public interface XmlWriter {

	public abstract void write(DocumentContext documentcontext, TagTrackingSerializer tagtrackingserializer);
}
