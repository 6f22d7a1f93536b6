/*
 * Keeps chart options as bits of a single short. Bits 0, 1 and 2 are set through ChartMath with
 * masks 0x0001, 0x0002 and 0x0004, and clone copies the whole short.
 */
package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;

/**
 * Chart Option Record Handling.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ChartOptionsRec extends ChartModelBase {

	/** chart options */
	public short options;

	/**
	 * set flag one
	 */
	public final void setFlagOne(boolean bool) {
		options = ChartMath.selectBits(options, (short) 0x0001, bool);
	}

	/**
	 * check flag one
	 */
	public final boolean isFlagOne() {
		return ChartMath.testBit(options, (short) 0x0001, 0);
	}

	/**
	 * set flag two
	 */
	public final void setFlagTwo(boolean bool) {
		options = ChartMath.selectBits(options, (short) 0x0002, bool);
	}

	/**
	 * check flag two
	 */
	public final boolean isFlagTwo() {
		return ChartMath.testBit(options, (short) 0x0002, 1);
	}

	/**
	 * set flag three
	 */
	public final void setFlagThree(boolean bool) {
		options = ChartMath.selectBits(options, (short) 0x0004, bool);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object clone() {
		ChartOptionsRec newObj = new ChartOptionsRec();
		// Copying the one short carries every bit, including bits that no setter here touches.
		newObj.options = this.options;

		return newObj;
	}

	/**
	 * Tests mask 0x4 directly rather than through ChartMath; for example, options 0x0005 gives
	 * true.
	 */
	public final boolean isFlagThree() {
		return (options & 0x4) != 0;
	}
}
