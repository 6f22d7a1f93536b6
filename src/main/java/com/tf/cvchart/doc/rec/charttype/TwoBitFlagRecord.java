/*
 * Wraps a flag word with accessors for its two low bits, mask 1 for flag one and mask 2 for flag
 * two; clone copies the word.
 */
package com.tf.cvchart.doc.rec.charttype;

import com.tf.cvchart.doc.ChartMath;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class TwoBitFlagRecord extends ChartRecordBase {

	public short flags;

	private TwoBitFlagRecord(final short flags) {
		super();
		this.flags = flags;
	}

	/**
	 * Leaves flags at its default of zero, so both bits start clear.
	 */
	public TwoBitFlagRecord() {
		super();
	};

	public final void setFlagOne(boolean b) {
		this.flags = ChartMath.selectBits(this.flags, (short) 1, b);
	}

	public final boolean isFlagOne() {
		return ChartMath.testBit(this.flags, (short) 0x01, 0x0);
	}

	public final void setFlagTwo(boolean b) {
		this.flags = ChartMath.selectBits(this.flags, (short) 2, b);
	}

	public final boolean isFlagTwo() {
		return ChartMath.testBit(this.flags, (short) 2, 0x1);
	}

	@Override
	public final Object clone() {
		return new TwoBitFlagRecord(this.flags);
	}
}
