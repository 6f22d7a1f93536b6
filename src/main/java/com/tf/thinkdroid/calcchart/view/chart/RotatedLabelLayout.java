/*
 * Measures chart labels turned by the layout's orientation, projecting widths from the painter
 * given at construction through the angle's sine and cosine.
 */
package com.tf.thinkdroid.calcchart.view.chart;

import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.abs.ChartTextLayout;
import com.tf.spreadsheet.doc.format.FontTable;
import com.tf.spreadsheet.doc.format.CellFormatState;

/**
 * Text layout measuring labels turned by the layout's orientation.
 */
public final class RotatedLabelLayout extends ChartTextLayout {
	
	private AbstractChartPainter chartRenderer;

	public RotatedLabelLayout(FontTable fontTable, CellFormatState axisInfo, AbstractChartPainter renderer) {
		super(fontTable, axisInfo);
		chartRenderer = renderer;
	}
	
	@Override
	public final float computeOffset(int semantic) {
		float offset = 0.0f;
		// Orientation is in degrees and is turned into radians; 30 degrees gives about 0.5236,
		// whose sine is 0.5, so a 100-pixel label adds 50.
		Double angle = orientation * 3.141592653589793 / 180.0;
		offset = (float) (Math.sin(angle) * chartRenderer.measureString(semantic, textElement.text));
		offset += (float) (Math.sin(angle) * chartRenderer.measureText(null, semantic, true, false));
		return offset;
	}
	
	@Override
	public final float computeLength(int semantic) {
		float length = 0.0f;
		Double angle = orientation * 3.141592653589793 / 180.0;
		if (angle.doubleValue() < 90.0) {
			length += (float) (Math.cos(angle.doubleValue()) * chartRenderer.measureString(semantic, textElement.text));
		}
		// The cosine of a right angle minus the angle equals its sine.
		length += (float) (Math.cos(3.141592653589793 / 2.0 - angle)
				* chartRenderer.measureText(null, semantic, true, false));
		// Adds a fifth of the "M" width as padding, at least 6; an "M" 20 wide gives 4, so 6 is
		// used.
		length += Math.max(6, Math.round(chartRenderer.measureString(semantic, "M") * 0.2f));
		return length;
	}

}
