package com.tf.cvchart.view;

import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.LayoutNode;

/**
 * Draws one view layer. Bounds of a layer are relative to its parent, so drawing happens with the
 * painter moved to the parent's absolute origin: the background first, then the content, then
 * the border on top.
 */
public class ChartRenderer {

	/** The layer drawn. */
	public LayoutNode data;

	public ChartRenderer(LayoutNode owner) {
		this.data = owner;
	}

	public void draw(AbstractChartPainter painter) {
		painter.beginPaint();
		painter.drawPoint(data.getAbsoluteX(), data.getAbsoluteY());
		drawOverlay(painter);
		drawContent(painter);
		drawExtra(painter);
		painter.drawPoint(-data.getAbsoluteX(), -data.getAbsoluteY());
		painter.endPaint();
	}

	/** Background of the layer. */
	public void drawOverlay(AbstractChartPainter painter) {
	}

	/** Content of the layer. */
	public void drawContent(AbstractChartPainter painter) {
	}

	/** Border and anything drawn over the content. */
	public void drawExtra(AbstractChartPainter painter) {
	}
}
