package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Extra bar options: a flag, a kind, and the overlap and gap of the bars.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ExtraRec extends ChartModelBase {

	public boolean flag;
	public byte kind;
	public short overlap;
	public short gap = 150;
}
