/*
 * Wraps a single short flag word; setFlagOne rewrites it through ChartMath.selectBits with mask 1,
 * and clone copies the word.
 */
package com.tf.cvchart.doc.rec.charttype;

import com.tf.cvchart.doc.ChartMath;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SingleFlagRecord extends ChartRecordBase {

	public short flags;

	private SingleFlagRecord(final short flags) {
		super();
		this.flags = flags;
	}

	/**
	 * Delegates to the private constructor with zero, so every bit starts clear.
	 */
	public SingleFlagRecord() {
		this((short) 0);
	}

	public final void setFlagOne(boolean b) {
		this.flags = ChartMath.selectBits(this.flags, (short) 1, b);
	}

	@Override
	public final Object clone() {
		return new SingleFlagRecord(this.flags);
	}
}
