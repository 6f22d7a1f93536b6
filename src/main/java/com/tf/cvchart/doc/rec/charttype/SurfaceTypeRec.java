package com.tf.cvchart.doc.rec.charttype;

import com.tf.cvchart.doc.ChartMath;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SurfaceTypeRec extends ChartRecordBase {

	/**
	 * Bit 0 fills the surface, bit 1 uses the phong shading.
	 */
	public short flags;

	public SurfaceTypeRec() {
	}

	public final void setFlags(short flags) {
		this.flags = flags;
	}
}
