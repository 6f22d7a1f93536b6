package com.tf.write.filter.xmlmodel;

/**
 * XmlWriter that also carries a settable name.
 */
public interface NamedValue
	extends XmlWriter {

	public abstract String getName();

	public abstract void setName(String s);
}
