package com.tf.drawing.vml.model;

/**
 * Base interface for the VML source objects.
 */
public interface VmlNode {
	/**
	 * @return the VML source for this node, or null
	 */
	String toVmlString();
}
