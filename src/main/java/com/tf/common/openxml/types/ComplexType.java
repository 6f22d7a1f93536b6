package com.tf.common.openxml.types;

import org.xml.sax.Attributes;

/**
 * Helpers for XML complex type attributes.
 */
public class ComplexType {
	protected ComplexType() {
	}

	/** Whether atts holds the attribute; a null namespace means an unqualified attribute. */
	public static boolean hasAttribute(String ns, String localName, Attributes atts) {
		if (atts == null) {
			return false;
		}
		if (atts.getIndex(ns == null ? "" : ns, localName) >= 0) {
			return true;
		}
		return ns == null && atts.getIndex(localName) >= 0;
	}
}
