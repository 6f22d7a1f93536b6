package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * The axis parent record of an axis group: the group index (0 primary, 1 secondary) and the
 * position and size of the group's plot area.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class AxisParentRec extends ChartModelBase {

	public short index;
	public int dataSource;
	public int axisInfo;
	public int markerFormat;
	public int chartRecord;
}
