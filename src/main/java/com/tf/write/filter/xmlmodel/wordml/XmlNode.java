package com.tf.write.filter.xmlmodel.wordml;

import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * Marker interface for item that write out.
 * 
 */
public interface XmlNode extends XmlWriter {
	/* nothing */
}
