/*
 * Draws a group layer in two painter passes with its children between them: background and
 * content, then each child in index order, then the border and extras on top. The child layers
 * therefore sit over the background and under the border.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.LayoutNode;
import com.tf.cvchart.view.ctrl.ViewGroup2;

/**
 * Draws a group layer: its own background and content, then its children in order, then its
 * border over them.
 */
public class BaseRenderer extends ChartRenderer {

	public BaseRenderer(LayoutNode owner) {
		super(owner);
	}

	@Override
	public void draw(AbstractChartPainter painter) {
		painter.beginPaint();
		painter.drawPoint(data.getAbsoluteX(), data.getAbsoluteY());
		drawOverlay(painter);
		drawContent(painter);
		// Moving back by the negated origin before endPaint lets the children start from the
		// painter's original position.
		painter.drawPoint(-data.getAbsoluteX(), -data.getAbsoluteY());
		painter.endPaint();
		drawChildren(painter);
		painter.beginPaint();
		painter.drawPoint(data.getAbsoluteX(), data.getAbsoluteY());
		drawExtra(painter);
		painter.drawPoint(-data.getAbsoluteX(), -data.getAbsoluteY());
		painter.endPaint();
	}

	protected void drawChildren(AbstractChartPainter painter) {
		// Only ViewGroup2 layers have children; null child slots are skipped.
		if (!(data instanceof ViewGroup2)) {
			return;
		}
		ViewGroup2 group = (ViewGroup2) data;
		for (int i = 0; i < group.getChildCount(); i++) {
			LayoutNode child = group.getChild(i);
			if (child != null) {
				child.draw(painter);
			}
		}
	}
}
