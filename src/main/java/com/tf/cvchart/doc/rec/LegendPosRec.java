package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;

/**
 * The legend record: its box, its position (0 bottom, 1 corner, 2 top, 3 right, 4 left,
 * 7 not docked), the spacing of its entries and its flags.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class LegendPosRec extends ChartModelBase {

	public int left;
	public int top;
	public int width;
	public int height;
	public byte position = 3;
	public byte overlay = 1;
	/** 1 for medium spacing */
	public short spacing = 1;
	/** bit 0 auto position, bit 1 auto series, bit 2 auto x, bit 3 auto y, bit 4 vertical */
	public short flags = 0x1F;

	public final void setAutoPosition(boolean auto) {
		flags = ChartMath.selectBits(flags, (short) 0x0001, auto);
	}

	public final boolean isAutoPosition() {
		return ChartMath.testBit(flags, (short) 0x0001, 0);
	}

	public final boolean isVertical() {
		return ChartMath.testBit(flags, (short) 0x0010, 4);
	}
}
