package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Which axis line the following line format applies to (0 axis, 1 major, 2 minor, 3 walls).
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class AxisLineFormatRec extends ChartModelBase {

	public short kind;
}
