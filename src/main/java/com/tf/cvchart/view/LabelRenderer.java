package com.tf.cvchart.view;

import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.LabelView;

/**
 * Draws a data label: its box like any text label, its text in its bounds.
 */
public final class LabelRenderer extends TextBoxRenderer {
	public LabelRenderer(LabelView owner) {
		super(owner);
	}

	@Override
	public final void drawContent(AbstractChartPainter painter) {
		LabelView label = (LabelView) data;
		if (label.label == null) {
			label.updateLabel();
		}
		label.label.text = label.getDisplayText();
		super.drawContent(painter);
	}
}
