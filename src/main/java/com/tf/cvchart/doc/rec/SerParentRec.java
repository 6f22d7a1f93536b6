package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * The 1-based index of the series a trend line or error bar belongs to.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SerParentRec extends ChartModelBase {

	public short parentIndex;
}
