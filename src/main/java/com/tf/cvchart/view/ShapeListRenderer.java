package com.tf.cvchart.view;

import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.LayoutNode;
import com.tf.cvchart.view.ctrl.ShapeListCtrl;
import com.tf.cvchart.view.ctrl.data.DataPoint;
import com.tf.cvchart.view.ctrl.data.FillSpec;

/**
 * Draws the lines of a line layer (drop lines, series lines, high-low lines) in its line format.
 */
public class ShapeListRenderer extends ChartRenderer {

	public ShapeListRenderer(LayoutNode owner) {
		super(owner);
	}

	@Override
	public void drawContent(AbstractChartPainter painter) {
		ShapeListCtrl list = (ShapeListCtrl) data;
		for (int i = 0; i < list.shapes.size(); i++) {
			painter.drawDataLabel(((DataPoint) list.shapes.get(i)).shape, list.getLineFormat(), new FillSpec());
		}
	}
}
