/*
 * Plain data record of a text block with six index and value fields plus a text type, and no
 * logic.
 */
package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Six-field record of a text block.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class TextRecord extends ChartModelBase {

	public short seriesIndex;
	public short pointIndex;
	public short xValue;
	public short yValue;
	public short bubbleSize;
	public short flags;
	public short textType;
}
