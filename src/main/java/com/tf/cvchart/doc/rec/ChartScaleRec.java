package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;

/**
 * Chart.Scale Record Handling.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ChartScaleRec extends ChartModelBase {

	/**
	 * method to read data.
	 */
	public final void setFlags(short option) {
		// Only bits 8 to 11 are read, and the low byte is ignored. Example: option 0x0300 sets
		// autoMin and autoMax only.
		this.autoMin = ChartMath.testBit(option, (short) 0x0100, 8);
		this.autoMax = ChartMath.testBit(option, (short) 0x0200, 9);
		this.autoMajor = ChartMath.testBit(option, (short) 0x0400, 10);
		this.autoMinor = ChartMath.testBit(option, (short) 0x0800, 11);
	}

	/** value minimum auto */
	public boolean autoMin;

	/** value maximum auto */
	public boolean autoMax;

	/** major unit auto */
	public boolean autoMajor;

	/** minor unit auto */
	public boolean autoMinor;

	/** unit type */
	public short unitType;

	/** decimals */
	public short decimals;

	/** range value */
	public double rangeValue;

	/** Constructor */
	public ChartScaleRec() {

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object clone() {
		// Every field is copied, so the clone does not depend on the no-argument constructor's
		// defaults.
		ChartScaleRec rec = new ChartScaleRec();

		rec.unitType = this.unitType;
		rec.decimals = this.decimals;
		rec.rangeValue = this.rangeValue;

		rec.autoMin = this.autoMin;
		rec.autoMax = this.autoMax;
		rec.autoMajor = this.autoMajor;
		rec.autoMinor = this.autoMinor;

		return rec;
	}
}
