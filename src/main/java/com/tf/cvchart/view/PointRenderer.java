package com.tf.cvchart.view;

import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.ChartPlot;
import com.tf.cvchart.view.ctrl.ChartTypeHelper;
import com.tf.cvchart.view.ctrl.SeriesController;
import com.tf.cvchart.view.ctrl.SeriesPointController;
import com.tf.cvchart.view.ctrl.data.StyleData;

/**
 * Renderer for a collection of overlay points, based on point type and style.
 */
public final class PointRenderer extends ChartRenderer {
	/**
	 * Creates a renderer with a
	 * {@link SeriesPointController}.
	 * @param owner The controller.
	 */
	public PointRenderer(com.tf.cvchart.view.ctrl.LayoutNode owner) {
		super(owner);
	}
	
	@Override public final void drawContent(AbstractChartPainter painter) {
		final ChartTypeHelper view = (ChartTypeHelper) this.data;
		final ChartPlot plot = ((SeriesController)
			view.parent).getAaItem();
		final int children = plot.getChildCount();
		// Children are drawn in index order, so later markers paint over earlier ones. Every child
		// must be a SeriesPointController.
		for (int a = 0; a < children; ++ a) {
			final SeriesPointController ctrl =
				(SeriesPointController) plot.getChild(a);
			painter.drawMarker(ctrl.origin,
				ctrl.isSelectionVisible(), ctrl.getLineFormat(),
					new StyleData(ctrl.getShapeType(), (short) ctrl.getOffset(),
						(short) ctrl.getDepth()));
		}
	}
}
