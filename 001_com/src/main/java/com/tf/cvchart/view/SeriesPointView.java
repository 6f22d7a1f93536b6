package com.tf.cvchart.view;

import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.SeriesPointController;
import com.tf.cvchart.view.ctrl.data.StyleData;

/**
 * Draws the marker of a point of a line, scatter or radar series.
 */
public final class SeriesPointView extends ChartRenderer {

	public SeriesPointView(SeriesPointController owner) {
		super(owner);
	}

	@Override
	public final void drawContent(AbstractChartPainter painter) {
		SeriesPointController marker = (SeriesPointController) data;
		if (marker.origin != null && marker.isVisible()) {
			painter.drawPath2(marker.origin, marker.isSelectionVisible(), marker.getLineFormat(),
					new StyleData(marker.getShapeType(), (short) marker.getOffset(), (short) marker.getDepth()));
		}
	}
}
