/*
 * Holds startAngle and holeSize shorts and a flag word with one setter and getter pair; new
 * records start with all three at zero, and clone copies them.
 */
package com.tf.cvchart.doc.rec.charttype;

import com.tf.cvchart.doc.ChartMath;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ThreeFieldFlagRecordB extends ChartRecordBase {

	public short startAngle;

	public short holeSize;

	public short flags;

	private ThreeFieldFlagRecordB(final short startAngle, final short holeSize,
			final short flags) {
		this.startAngle = startAngle;
		this.holeSize = holeSize;
		this.flags = flags;
	}

	public ThreeFieldFlagRecordB() {
		this((short) 0, (short) 0, (short) 0);
	};

	/**
	 * Flag one lives under mask 2 (bit position 1), not mask 1, so this class never passes bit 0
	 * of flags to ChartMath.
	 */
	public final void setFlagOne(boolean b) {
		this.flags = ChartMath.selectBits(this.flags, (short) 2, b);
	}

	public final boolean isFlagOne() {
		return ChartMath.testBit(this.flags, (short) 2, 0x1);
	}

	@Override
	public final Object clone() {
		return new ThreeFieldFlagRecordB(startAngle, holeSize, flags);
	}
}
