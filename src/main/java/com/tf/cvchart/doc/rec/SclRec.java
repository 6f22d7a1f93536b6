package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Zoom of the chart: type and value.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SclRec extends ChartModelBase {

	public short type;
	public short value;
}
