package com.tf.cvchart.view;

import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.AxisTickController;
import com.tf.cvchart.view.ctrl.data.FillSpec;

import java.awt.geom.Point2D;

/**
 * Draws the gridlines of an axis: a line across the plot at each tick.
 */
public final class AxisTickView extends ChartRenderer {

	public AxisTickView(AxisTickController owner) {
		super(owner);
	}

	@Override
	public final void drawContent(AbstractChartPainter painter) {
		AxisTickController grid = (AxisTickController) data;
		if (grid.tickPoints == null || !grid.hasTicks()) {
			return;
		}
		for (int i = 0; i < grid.tickPoints.length; i++) {
			Point2D[] line = grid.tickPoints[i];
			if (line != null && line.length >= 2 && line[0] != null && line[1] != null) {
				painter.drawSegment(line[0], line[1], grid.getAxisRecord(), new FillSpec((short) 0, 15));
			}
		}
	}
}
