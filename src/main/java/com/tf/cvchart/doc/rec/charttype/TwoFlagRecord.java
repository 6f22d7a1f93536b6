/*
 * Wraps a flag word whose two low bits are set and read by paired accessors, mask 0x01 for flag
 * one and mask 0x02 for flag two; clone copies the word.
 */
package com.tf.cvchart.doc.rec.charttype;

import com.tf.cvchart.doc.ChartMath;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class TwoFlagRecord extends ChartRecordBase {

	public short flags;

	private TwoFlagRecord(final short flags) {
		super();
		this.flags = flags;
	}

	/**
	 * The word keeps its Java default of zero, so neither bit is set at first.
	 */
	public TwoFlagRecord() {
		super();
	};

	public final void setFlagOne(boolean b) {
		this.flags = ChartMath.selectBits(this.flags, (short) 0x01, b);
	}

	public final boolean isFlagOne() {
		return ChartMath.testBit(this.flags, (short) 0x01, 0x0);
	}

	public final void setFlagTwo(boolean b) {
		this.flags = ChartMath.selectBits(this.flags, (short) 0x02, b);
	}

	public final boolean isFlagTwo() {
		return ChartMath.testBit(this.flags, (short) 0x02, 0x1);
	}

	@Override
	public final Object clone() {
		return new TwoFlagRecord(this.flags);
	}
}
