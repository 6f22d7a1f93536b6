/*
 * A final, non-extendable BaseRenderer whose only constructor takes no arguments and passes
 * BaseRenderer one fixed string.
 */
package com.tf.thinkdroid.pdf.java.render;

public final class DefaultRenderer extends BaseRenderer {

	public DefaultRenderer() {
		super("");
	}
	
}
