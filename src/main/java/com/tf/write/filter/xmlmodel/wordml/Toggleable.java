package com.tf.write.filter.xmlmodel.wordml;

import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * A toggleable item of the document. Represents items that are either active or
 * inactive at the current point in the document.
 */
public interface Toggleable extends XmlWriter {

	/**
	 * Indicate whether or not this element is enabled.
	 */
	public abstract boolean isEnabled();
}
