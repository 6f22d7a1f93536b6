package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Which default text (0 all, 2 ... ) the text that follows belongs to.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class DefaultTextRec extends ChartModelBase {

	public short textType;

	public DefaultTextRec() {
	}

	public DefaultTextRec(short textType) {
		this.textType = textType;
	}
}
