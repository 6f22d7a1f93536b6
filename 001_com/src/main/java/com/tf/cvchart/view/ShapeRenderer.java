package com.tf.cvchart.view;

import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.LayoutNode;
import com.tf.cvchart.view.ctrl.ShapedElementView;

/**
 * Draws a shaped data point (a bar, a slice, an area, a bubble): its shadow, its fill in the
 * point's area format or the automatic color of its series (or point), then its border.
 */
public class ShapeRenderer extends ChartRenderer {

	public ShapeRenderer(LayoutNode owner) {
		super(owner);
	}

	@Override
	public void drawContent(AbstractChartPainter painter) {
		ShapedElementView view = (ShapedElementView) data;
		if (view.getShape() == null || !view.visible) {
			return;
		}
		if (!(view.data instanceof PlotAreaModel)) {
			view.drawElement(painter);
			return;
		}
		if (!view.isVisible()) {
			return;
		}
		PlotAreaModel format = (PlotAreaModel) view.data;
		view.drawElement(painter);
		painter.drawDataPoint(view.getShape(), format.chartFormat, format.plotFormat, format.legendFormat,
				view.createLabelData(), view.getStyleIndex());
	}
}
