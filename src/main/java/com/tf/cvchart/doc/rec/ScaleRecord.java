package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Error bar settings: type, direction, end cap, amount and flags.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ScaleRecord extends ChartModelBase {

	/** 1 percent, 2 fixed, 3 standard deviation, 4 custom, 5 standard error */
	public byte errorType;
	/** 1 x plus, 2 x minus, 3 y plus, 4 y minus */
	public byte direction;
	public boolean endCap = true;
	public double amount;
	public short errorFlags;
	/** number of values the bars are built from */
	public short count;
}
