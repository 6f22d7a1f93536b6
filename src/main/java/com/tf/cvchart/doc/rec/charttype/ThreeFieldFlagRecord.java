/*
 * Holds overlap and sizeValue shorts plus a flag word whose three low bits each have a setter and
 * a getter; clone copies all three fields into a new record.
 */
package com.tf.cvchart.doc.rec.charttype;

import com.tf.cvchart.doc.ChartMath;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ThreeFieldFlagRecord extends ChartRecordBase {

	public short overlap;

	public short sizeValue;

	public short flags;

	private ThreeFieldFlagRecord(final short overlap, final short sizeValue,
			final short flags) {
		super();
		this.overlap = overlap;
		this.sizeValue = sizeValue;
		this.flags = flags;
	}

	public ThreeFieldFlagRecord() {
		// New records start with sizeValue at 50, overlap at zero and all three flags clear.
		this((short) 0, (short) 50, (short) 0);
	};

	/**
	 * Each setter hands ChartMath.selectBits the current word and only its own mask (1, 2 or 4),
	 * and the result replaces flags.
	 */
	public final void setFlagOne(boolean b) {
		this.flags = ChartMath.selectBits(this.flags, (short) 1, b);
	}

	/**
	 * The third argument pairs each mask with its bit position: 0 for mask 1, 1 for mask 2, 2 for
	 * mask 4.
	 */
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

	@Override
	public final Object clone() {
		return new ThreeFieldFlagRecord(overlap, sizeValue, flags);
	}
}
