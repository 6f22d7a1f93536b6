package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Chart Flag Record Handling.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ChartFlagRec extends ChartModelBase {

	/** flag value */
	public short flagValue;

	/** start index */
	public short startIndex;

	/** end index */
	public short endIndex;

	/** Constructor */
	public ChartFlagRec() {
		
	}
	
	/** Constructor */
	public ChartFlagRec(short flagValue, short startIndex, short endIndex) {
		this.flagValue = flagValue;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}
	
	/** method to get the flag state. */
	public static boolean isFlagSet(ChartFlagRec flagRec) {
		// Only a value of exactly 1 counts. null, 0 or any other value such as 2 gives false.
		return flagRec != null && flagRec.flagValue == 1;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object clone() {
		// All fields are primitives, so copying them one by one gives an independent record.
		ChartFlagRec rec = new ChartFlagRec();
		rec.flagValue = this.flagValue;
		rec.startIndex = this.startIndex;
		rec.endIndex = this.endIndex;
		return rec;
	}
}
