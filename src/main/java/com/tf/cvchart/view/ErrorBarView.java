/*
 * Draws each error bar as one segment from its lower to its upper point, in the line format of the
 * series group of the referenced data.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.ErrorBarController;
import com.tf.cvchart.view.ctrl.data.FillSpec;

/**
 * Draws error bars: a line from the lower to the upper end of each point.
 */
public final class ErrorBarView extends ChartRenderer {

	public ErrorBarView(ErrorBarController owner) {
		super(owner);
	}

	@Override
	public final void drawContent(AbstractChartPainter painter) {
		ErrorBarController bars = (ErrorBarController) data;
		if (bars.upperPoints == null || bars.lowerPoints == null) {
			return;
		}
		// The controller's model must be an IndexedRef; the line format is null when its reference
		// has no series group.
		com.tf.cvchart.doc.ChartData ref = ((com.tf.cvchart.doc.IndexedRef) bars.data).getReference();
		com.tf.cvchart.doc.rec.LineFormatRec lineFormat = ref.seriesGroup == null ? null : ref.seriesGroup.chartFormat;
		// Only indices present in both arrays are drawn, and a pair with a null end is skipped.
		int n = Math.min(bars.upperPoints.length, bars.lowerPoints.length);
		for (int i = 0; i < n; i++) {
			if (bars.upperPoints[i] != null && bars.lowerPoints[i] != null) {
				painter.drawSegment(bars.lowerPoints[i], bars.upperPoints[i], lineFormat, new FillSpec());
			}
		}
	}
}
