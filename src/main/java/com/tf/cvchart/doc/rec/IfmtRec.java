package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Number format index of an axis or label.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class IfmtRec extends ChartModelBase {

	public short format;

	public IfmtRec() {
	}

	public IfmtRec(short format) {
		this.format = format;
	}
}
