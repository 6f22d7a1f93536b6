package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * A data label record: position, number format, what is shown, font and box.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class DataLabelRec extends ChartModelBase {

	public short position;
	public short numFormat;
	public short showFlags;
	public short fontIndex;
	public short x;
	public short y;
	public short width;
	public short height;
	public short angle;
	public short reserved;
}
