package com.tf.cvchart.view;

import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.SeriesPointController;
import com.tf.cvchart.view.ctrl.data.StyleData;

/**
 * Draws the point of a line, scatter or radar series: the line segment ending at it, then its marker.
 */
public final class SeriesPointView extends ChartRenderer {

	public SeriesPointView(SeriesPointController owner) {
		super(owner);
	}

	@Override
	public final void drawContent(AbstractChartPainter painter) {
		SeriesPointController marker = (SeriesPointController) data;
		if (marker.getShape() != null) {
			// the line segment that ends at this point, in the point's line format or the automatic line
			painter.drawDataLabel(marker.getShape(), marker.getMarkerFormat(), marker.createLabelData());
		}
		if (marker.origin != null && marker.isVisible()) {
			painter.drawMarker(marker.origin, marker.isSelectionVisible(), marker.getLineFormat(),
					new StyleData(marker.getShapeType(), (short) marker.getOffset(), (short) marker.getDepth()));
		}
	}
}
