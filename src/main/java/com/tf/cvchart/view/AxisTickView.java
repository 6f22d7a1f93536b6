package com.tf.cvchart.view;

import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.AxisTickController;
import com.tf.cvchart.view.ctrl.data.FillSpec;

import java.awt.geom.Point2D;

/**
 * Draws the gridlines of an axis: a line across the plot at each tick, from its point in one row of
 * the controller's tick points to its point in the next row.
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
		for (int row = 0; row + 1 < grid.tickPoints.length; row++) {
			Point2D[] from = grid.tickPoints[row];
			Point2D[] to = grid.tickPoints[row + 1];
			for (int i = 0; from != null && to != null && i < from.length; i++) {
				if (from[i] != null && to[i] != null) {
					painter.drawSegment(from[i], to[i], grid.getAxisRecord(), new FillSpec((short) 0, 15));
				}
			}
		}
	}
}
