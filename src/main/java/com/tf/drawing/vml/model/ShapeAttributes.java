/*
 * Holds the default drawing attributes of a primitive: opacity, chroma key, stroke and fill
 * colours, and stroke weight.
 */
package com.tf.drawing.vml.model;

import java.awt.Color;

/**
 * Attributes common to graphic primitives.
 */

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = { "NM_CLASS_NAMING_CONVENTION", "NM_FIELD_NAMING_CONVENTION", 
		"EI_EXPOSE_REP2", "EI_EXPOSE_REP" })
public final class ShapeAttributes {
	Double opacity = 1d; // 0~1.0f

	public Color chromakey = null;

	public Color strokeColor = Color.black;
	Double strokeWeight = 0.75d;

	public Color fillColor = Color.white;

	// These flags start null, which keeps unset apart from false. setFill boxes its argument, so
	// after it runs fill is never null.
	Boolean stroke;
	Boolean fill;
	Boolean print;
	
	public final void setFill(boolean f) {
		this.fill = f;
	}

	@Override
	public final String toString() {
		return "(ShapeAttrs:opacity=" + opacity + ",chromakey=" + chromakey
				+ ",stroke=" + stroke + ",strokecolor=" + strokeColor
				+ ",strokeweight=" + strokeWeight + ",fill=" + fill
				+ ",fillcolor=" + fillColor + ",print=" + print + ")";
	}
}
