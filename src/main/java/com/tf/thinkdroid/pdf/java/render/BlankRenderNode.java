/*
 * A final BaseRenderer subclass whose only constructor passes an empty string to its superclass.
 */
package com.tf.thinkdroid.pdf.java.render;

public final class BlankRenderNode extends BaseRenderer {
	public BlankRenderNode() {
		super("");
	}
}
