package com.tf.cvchart.view;

import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.Chart3dElementView;

/**
 * Draws a face of a 3-D data point, shaded by the side it faces.
 */
public final class ElementRenderer extends ChartRenderer {

	public ElementRenderer(Chart3dElementView owner) {
		super(owner);
	}

	@Override
	public final void drawContent(AbstractChartPainter painter) {
		Chart3dElementView view = (Chart3dElementView) data;
		if (view.getShape() == null || !view.visible || !(view.data instanceof PlotAreaModel)) {
			return;
		}
		PlotAreaModel format = (PlotAreaModel) view.data;
		// Tops (kind 4) keep the full color, sides are darker.
		double shade = view.shapeType == 4 ? 1.0 : view.shapeType == 5 ? 0.75 : 0.5;
		painter.drawScaledPoint(view.getShape(), format.plotFormat, format.legendFormat, view.getStyleIndex(), shade);
		painter.drawDataLabel(view.getShape(), format.chartFormat, view.createLabelData());
	}
}
