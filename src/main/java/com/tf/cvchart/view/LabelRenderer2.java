/*
 * Paints the frame of a chart-area controller from its axis format's data format, using drawSeries
 * with no hairline shrink and no 3-D white fill. Which path it takes depends on whether the
 * controller's parent is a TableView.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.AxisFormatModel;
import com.tf.cvchart.doc.LegendModel;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.ChartAreaCtrl;
import com.tf.cvchart.view.ctrl.TableView;
import com.tf.cvchart.view.ctrl.data.DrawOptions;

/**
 * Renderer for drawing axis labels.
 */
public final class LabelRenderer2 extends BaseRenderer {
	/**
	 * Creates a renderer with a
	 * {@link com.tf.cvchart.view.ctrl.ChartAreaCtrl}.
	 * @param owner The controller.
	 */
	public LabelRenderer2(com.tf.cvchart.view.ctrl.LayoutNode owner) {
		super(owner);
	}

	@Override public final void drawOverlay(AbstractChartPainter painter) {
		final ChartAreaCtrl ctrl = (ChartAreaCtrl) data;
		final LegendModel format = ((AxisFormatModel) ctrl.data).dataFormat;
		// Inside a TableView a null format draws nothing, and no shadow is added.
		if(ctrl.parent instanceof TableView){
			final DrawOptions sc = new DrawOptions(0, 57);
			if(format != null){
				// Draw without the line format, then restore it.
				LineFormatRec line2 = format.legendText;
				// The blank record is written into the shared model, so it has to be put back
				// after drawing, or later paints of this model would lose their border.
				format.legendText = new LineFormatRec();
				format.legendText.setDefault(false);
				painter.drawSeries(ctrl.getBounds(), format, false, false, sc);
				format.legendText = line2;
			}
		}else{
			final DrawOptions sc = new DrawOptions(0, 39);
			if(((AxisFormatModel) ctrl.data).hasFormat())
				painter.drawBackground(ctrl.getBounds(), format.legendFill,
					format.legendText, format.titleFormat);
			painter.drawSeries(ctrl.getBounds(), format, false, false, sc);
		}
	}
}
