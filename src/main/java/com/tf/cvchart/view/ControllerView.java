package com.tf.cvchart.view;

import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.ChartViewController;
import com.tf.cvchart.view.ctrl.data.DrawOptions;

/**
 * Root view of a chart: the chart area fill and border, then the plot, title and legend.
 */
public final class ControllerView extends BaseRenderer {

	public ControllerView(ChartViewController owner) {
		super(owner);
	}

	@Override
	public final void drawOverlay(AbstractChartPainter painter) {
		ChartViewController ctrl = (ChartViewController) data;
		ChartDocument chart = (ChartDocument) ctrl.data;
		// The chart area frame; without one the area is filled white (model color 39).
		painter.drawSeries(ctrl.getBounds(), chart.dataSeriesSet == null ? null : chart.dataSeriesSet.legendFrame,
				false, false, new DrawOptions(0, 39));
	}
}
