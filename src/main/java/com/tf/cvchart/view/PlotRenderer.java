package com.tf.cvchart.view;

import com.tf.cvchart.view.ctrl.ChartPlot;

/**
 * Draws the data points of a series group in the order the chart type's renderer left them.
 */
public final class PlotRenderer extends BaseRenderer {
	public PlotRenderer(ChartPlot owner) {
		super(owner);
	}
}
