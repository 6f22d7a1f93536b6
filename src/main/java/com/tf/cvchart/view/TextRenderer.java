/*
 * Lays out and draws a data label's text: the controller's shared TextStyle gets its formats and
 * the painter's scale, then its layout is computed in the controller's bounds and painted there.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.abs.ChartTextLayout;
import com.tf.cvchart.view.ctrl.DataLabelCtrl;
import com.tf.cvchart.view.ctrl.text.TextStyle;

/**
 * Renderer for drawing generic text.
 */
public final class TextRenderer extends BaseRenderer {
	/**
	 * Creates a renderer with a
	 * {@link com.tf.cvchart.view.ctrl.DataLabelCtrl} .
	 * @param owner The controller.
	 */
	public TextRenderer(com.tf.cvchart.view.ctrl.LayoutNode owner) {
		super(owner);
	}

	@Override public final void drawContent(AbstractChartPainter painter) {
		DataLabelCtrl dc = (DataLabelCtrl) data;
		TextStyle label = dc.label;
		ChartTextLayout shape = dc.shape;
		

		label.fontIndex = dc.getLabelFormat(); 
		label.secondary = dc.getPointFormat(); 

		// The scale must be set before layoutText, because the layout receives this style.
		label.scale = painter.getScale();
		shape.layoutText(label, dc.bounds, dc.flagged);
		painter.drawPlot(shape, dc.bounds);
	}
}
