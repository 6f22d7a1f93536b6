package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Position of a chart element: anchor and size mode, the offsets and the size.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class PosRec extends ChartModelBase {

	public short anchorType;
	public short sizeMode;
	public int x;
	public int y;
	public int width;
	public int height;

	/** The format of the position (2 = automatic). */
	public short formatType;

	public PosRec() {
	}

	public PosRec(short anchorType, short sizeMode) {
		this.anchorType = anchorType;
		this.sizeMode = sizeMode;
	}
}
