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

	/** The series of the point is drawn with shadows (series format flag three). */
	private static boolean hasShadow(ShapedElementView view) {
		LayoutNode series = view.parent == null ? null : view.parent.parent;
		if (series == null || !(series.data instanceof com.tf.cvchart.doc.SeriesModel)) {
			return false;
		}
		PlotAreaModel defaults = ((com.tf.cvchart.doc.SeriesModel) series.data).dataLabels;
		return defaults != null && defaults.gridFormat != null && defaults.gridFormat.isFlagThree();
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
		if (hasShadow(view)) {
			view.drawElement(painter);
		}
		painter.drawDataPoint(view.getShape(), format.chartFormat, format.plotFormat, format.legendFormat,
				view.createLabelData(), view.getStyleIndex());
	}
}
