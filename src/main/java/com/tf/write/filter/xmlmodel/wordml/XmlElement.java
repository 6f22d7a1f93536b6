package com.tf.write.filter.xmlmodel.wordml;

/**
 * Base class for elements of the document.
 */
public interface XmlElement extends XmlNode {
	/* nothing */
}
