package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * The frame around a chart element: frame type and its auto flags.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FrameRec extends ChartModelBase {

	public short frameType;

	/** bit 0 auto size, bit 1 auto position */
	public short flags;

	public final void setFlags(short flags) {
		this.flags = flags;
	}

	public final boolean isAutoSize() {
		return (flags & 0x1) != 0;
	}

	public final boolean isAutoPosition() {
		return (flags & 0x2) != 0;
	}
}
