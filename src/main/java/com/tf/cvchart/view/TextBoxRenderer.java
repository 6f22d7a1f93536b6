/*
 * Paints a series label box: drawOverlay adds an optional shadow and the fill, drawContent lays
 * out and draws the text, and drawExtra draws the border. drawOverlay and drawExtra do nothing
 * when the series has no seriesLabel.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.LegendModel;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.abs.ChartTextLayout;
import com.tf.cvchart.view.ctrl.TextLabelCtrl;
import com.tf.cvchart.view.ctrl.data.FillSpec;
import com.tf.cvchart.view.ctrl.text.TextStyle;

import java.awt.Rectangle;

/**
 * Renderer for a text box with a non-mandatory data label.
 */
public class TextBoxRenderer extends ChartRenderer {
	/**
	 * Creates a renderer with a
	 * {@link com.tf.cvchart.view.ctrl.TextLabelCtrl} owner.
	 * @param owner The controller.
	 */
	public TextBoxRenderer(com.tf.cvchart.view.ctrl.LayoutNode owner) {
		super(owner);
	}

	@Override public final void drawOverlay(AbstractChartPainter painter) {
		final TextLabelCtrl ctrl = (TextLabelCtrl) data;
		LegendModel legend = ((com.tf.cvchart.doc.ChartSeries) 
			ctrl.data).seriesLabel;
		if (legend != null) {
			final Rectangle bounds = ctrl.getBounds();
			if(((com.tf.cvchart.doc.ChartSeries) 
			    ctrl.data).seriesLabel.isLegendVisible()){
				painter.drawBackground(bounds,
					legend.legendFill,
					legend.legendText, legend.titleFormat);
			}
			// Color 39 is the default, used only when the label's fill record is missing or marked
			// visible.
			painter.drawColoredPoint
				(bounds,
					legend.legendFill, legend.titleFormat,
					39);
		}
	}

	@Override public void drawContent(AbstractChartPainter painter) {
		final TextLabelCtrl ctrl = (TextLabelCtrl) data;
		final TextStyle label = ctrl.label;
		// The style is changed in place and has to be complete before layoutText reads it.
		label.fontIndex = com.tf.cvchart.doc.ChartSeries.resolveSize
			((com.tf.cvchart.doc.ChartSeries) 
			 ctrl.data);
		label.secondary = com.tf.cvchart.doc.ChartSeries.resolveIndex
			((com.tf.cvchart.doc.ChartSeries) 
			 ctrl.data);
		label.scale = painter.getScale();
		ChartTextLayout shape = ctrl.shape;
		shape.layoutText(label,
						 ctrl.getBounds3(),
						 ctrl.visible);
		// The text is drawn into the same getBounds3 rectangle that was used for layout.
		painter.drawPlot(shape, ctrl.getBounds3());
	}

	@Override public final void drawExtra(AbstractChartPainter painter) {
		final TextLabelCtrl ctrl = (TextLabelCtrl) data;
		LegendModel legend = ((com.tf.cvchart.doc.ChartSeries) 
			ctrl.data).seriesLabel;
		if (legend != null) {
			// A null or automatic legendText falls back to the defaults of a new FillSpec.
			painter.drawDataLabel(ctrl.getBounds(),
				legend.legendText,
				new FillSpec());
		}
	}
}
