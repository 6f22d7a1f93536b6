package com.tf.cvchart.doc.rec.charttype;

import com.tf.cvchart.doc.ChartMath;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ThreeFieldFlagRecord extends ChartRecordBase {

	public short val1;

	public short val2;

	/**
	 * Bits 1, 2 and 4 hold flags one, two and three.
	 */
	public short flags;

	private ThreeFieldFlagRecord(final short val1, final short val2,
			final short flags) {
		super();
		this.val1 = val1;
		this.val2 = val2;
		this.flags = flags;
	}

	public ThreeFieldFlagRecord() {
		// New records start with val2 at 50, val1 at zero and all three flags clear.
		this((short) 0, (short) 50, (short) 0);
	};

	public final void setFlagOne(boolean b) {
		this.flags = ChartMath.selectBits(this.flags, (short) 1, b);
	}

	public final boolean isFlagOne() {
		return ChartMath.testBit(this.flags, (short) 1, 0x0);
	}

	public final void setFlagTwo(boolean b) {
		this.flags = ChartMath.selectBits(this.flags, (short) 2, b);
	}

	public final boolean isFlagTwo() {
		return ChartMath.testBit(this.flags, (short) 2, 0x1);
	}

	public final void setFlagThree(boolean b) {
		this.flags = ChartMath.selectBits(this.flags, (short) 4, b);
	}

	public final boolean isFlagThree() {
		return ChartMath.testBit(this.flags, (short) 4, 0x2);
	}

	/**
	 * All three fields are copied; base state comes from a fresh construction.
	 */
	@Override
	public final Object clone() {
		return new ThreeFieldFlagRecord(val1, val2, flags);
	}
}
