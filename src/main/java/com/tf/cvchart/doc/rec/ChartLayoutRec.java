/*
 * Holds six short layout values for a chart. setValues replaces all six at once, and clone copies
 * them field by field. rowFactor and rowScale start at 1, and the other four start at 0.
 */
package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Chart Layout Record Handling.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ChartLayoutRec extends ChartModelBase {

	/** row factor */
	public short rowFactor = 1;

	/** row offset */
	public short rowOffset;

	/** column factor */
	public short colFactor;

	/** column offset */
	public short colOffset;

	/** row scale */
	public short rowScale = 1;

	/** column scale */
	public short colScale;

	/** Method to set values. */
	public final void setValues(short valueRowFactor, short valueRowOffset,
			short valueColFactor, short valueColOffset, short valueRowScale,
			short valueColScale) {
		// Every field is overwritten, so the starting 1 in rowFactor and rowScale is lost unless
		// the caller passes it back in.
		this.rowFactor = valueRowFactor;
		this.rowOffset = valueRowOffset;

		this.colFactor = valueColFactor;
		this.colOffset = valueColOffset;

		this.rowScale = valueRowScale;
		this.colScale = valueColScale;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object clone() {
		// The fresh record starts from the field initializers, but each field is then overwritten,
		// so the copy matches this record.
		ChartLayoutRec rec = new ChartLayoutRec();

		rec.rowFactor = this.rowFactor;
		rec.colFactor = this.colFactor;
		rec.rowOffset = this.rowOffset;
		rec.colOffset = this.colOffset;
		rec.rowScale = this.rowScale;
		rec.colScale = this.colScale;

		return rec;
	}
}
