package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Chart.ValueRange Record Handling.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ChartValueRangeRec extends ChartModelBase {

	/** mode for value range */
	public byte mode;

	/** value axis type */
	public byte type;

	/** minimum value */
	public double minimum = Double.NaN;

	/** maximum value */
	public double maximum;

	/** major increment */
	public double majorUnit;

	/** manual flag */
	public boolean manual;

	/** reversed flag */
	private boolean reversed;

	/**
	 * set reversed flag.
	 * @param reversed the reversed to set.
	 */
	public final void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object clone() {
		ChartValueRangeRec newObj = new ChartValueRangeRec();
		newObj.mode = this.mode;
		newObj.type = this.type;
		// minimum starts as NaN in a new record while the other doubles start at 0. The copy
		// overwrites it, so the NaN default applies only to records never set.
		newObj.minimum = this.minimum;
		newObj.manual = this.manual;
		newObj.reversed = this.reversed;
		newObj.maximum = this.maximum;
		newObj.majorUnit = this.majorUnit;
		return newObj;
	}
}
