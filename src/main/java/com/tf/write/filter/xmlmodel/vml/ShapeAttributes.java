package com.tf.write.filter.xmlmodel.vml;

import java.util.Hashtable;

/**
 * Attributes of a VML shape or shapetype.
 */
public final class ShapeAttributes {
	/**
	 * Hashtable rejects null keys and values, so neither may be stored.
	 */
	public Hashtable attributes = new Hashtable();

}
