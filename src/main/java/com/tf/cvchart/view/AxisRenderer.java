package com.tf.cvchart.view;

import com.tf.cvchart.doc.LegendModel;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.PlotCtrl;
import com.tf.cvchart.view.ctrl.data.FillSpec;

/**
 * Renderer for axes, displaying axis elements based on points and axis
 * lines.
 */
public final class AxisRenderer extends ChartRenderer {
	/**
	 * Creates a renderer with a
	 * {@link com.tf.cvchart.view.ctrl.PlotCtrl} view.
	 * @param owner The axis controller.
	 */
	public AxisRenderer(com.tf.cvchart.view.ctrl.LayoutNode owner) {
		super(owner);
	}

	@Override public final void drawOverlay(AbstractChartPainter painter) {
		PlotCtrl ctrl = (PlotCtrl) data;
		LegendModel recursor = ctrl.getAbsoluteOrigin();
		// With an origin, its fill and effect are used with color 39.
		if(recursor != null){
			painter.drawColoredPoint(ctrl.getBounds(), recursor.legendFill,
				recursor.titleFormat, 39);
		}else{
			// 57 resolves to palette color 0. With a null anchor and no 3-D, that means nothing is
			// filled.
			painter.drawColoredPoint(ctrl.getBounds(), null, null,
					57);
		}
		
	}
	
	@Override public final void drawExtra(AbstractChartPainter painter) {
		PlotCtrl ctrl = (PlotCtrl) data;
		LegendModel recursor = ctrl.getAbsoluteOrigin();
		// The border is drawn only when there is an origin. A null or automatic line format uses
		// the empty FillSpec defaults.
		if(recursor != null){
			painter.drawFrame(ctrl.getBounds(), false, recursor.legendText,
				new FillSpec());
		}
	}
}
