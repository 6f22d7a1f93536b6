/*
 * Declares a final BaseRenderer subclass that adds only a no-argument constructor passing a fixed
 * argument to the parent.
 */
package com.tf.thinkdroid.pdf.java.render;

/**
 * @exclude
 */
public final class DefaultNamedItem extends BaseRenderer {

	public DefaultNamedItem() {
		super("");
	}
	
}
