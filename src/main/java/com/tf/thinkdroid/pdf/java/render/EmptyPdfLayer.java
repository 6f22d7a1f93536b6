/*
 * A final BaseRenderer subclass whose only constructor passes an empty string upward.
 */
package com.tf.thinkdroid.pdf.java.render;

public final class EmptyPdfLayer extends BaseRenderer {

	public EmptyPdfLayer() {
		super("");
	}
}
