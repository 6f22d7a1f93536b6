package com.tf.write.filter.xmlmodel.wordml;

/**
 * Base class for text values of the document.
 */
public interface XmlValue extends XmlNode {
	/* nothing */
}
