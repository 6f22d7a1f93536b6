package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.LineFormatRec;

/**
 * A line that joins points of a chart format: 0 drop lines, 1 high-low lines, 2 series lines,
 * 3 leader lines, with its line format.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ChartLineDoc extends ChartModelBase {

	public short kind;
	public LineFormatRec lineFormat;

	public ChartLineDoc(short kind) {
		this(kind, new LineFormatRec((short) 0));
	}

	public ChartLineDoc(short kind, LineFormatRec lineFormat) {
		this.kind = kind;
		this.lineFormat = lineFormat;
	}

	@Override
	public final Object clone() {
		return new ChartLineDoc(kind, lineFormat == null ? null : (LineFormatRec) lineFormat.clone());
	}
}
