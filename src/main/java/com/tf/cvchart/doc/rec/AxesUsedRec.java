package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Number of axis groups the chart uses (1 or 2).
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class AxesUsedRec extends ChartModelBase {

	/** the count of axis groups */
	public short axisCount = 1;

	/** The number of axis groups; the same value as axisCount. */
	public final short getGroupCount() {
		return axisCount;
	}
}
