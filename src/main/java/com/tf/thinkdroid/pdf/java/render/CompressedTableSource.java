/*
 * Gives BaseRenderer a fixed table string, which getData turns into bytes.
 */
package com.tf.thinkdroid.pdf.java.render;

public final class CompressedTableSource extends BaseRenderer {

	public CompressedTableSource() {
		super("");
	}

}
