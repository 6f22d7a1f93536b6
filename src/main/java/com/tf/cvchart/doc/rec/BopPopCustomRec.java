package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * The custom split of a pie of pie / bar of pie chart: one bit per point.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class BopPopCustomRec extends ChartModelBase {

	/** number of bits */
	public short size;

	/** the bits, eight points a byte */
	public byte[] bits;

	@Override
	public final Object clone() {
		BopPopCustomRec rec = (BopPopCustomRec) super.clone();
		if (bits != null) {
			rec.bits = bits.clone();
		}
		return rec;
	}
}
