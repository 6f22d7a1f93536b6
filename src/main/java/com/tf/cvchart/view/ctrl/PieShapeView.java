/*
 * One pie slice element, drawn as a filled shape with the plot area's formats, carrying its
 * angles, radius, outline points and a slice-part code. Visibility adds one rule to the base
 * element: nothing is shown while the series controller has a cache.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.view.PieRenderer;
import com.tf.cvchart.view.abs.AbstractChartPainter;

public final class PieShapeView extends ShapedElementView {
	public double startAngle = 0.0D;
	public double sweepAngle = 0.0D;
	public double radius = 0.0D;
	public byte sliceType;
	public java.awt.geom.Point2D[] outline;

	public PieShapeView(ChartModelBase model, LayoutNode layoutnode) {
		super(model, layoutnode);
		this.attachedView = new PieRenderer(this);
	}

	@Override
	public final void drawElement(AbstractChartPainter painter) {
		if (this.isVisible()) {
			PlotAreaModel plotArea = (PlotAreaModel) this.data;
			painter.drawBackground(shape, plotArea.plotFormat,
					plotArea.chartFormat, plotArea.legendFormat);
		}
	}

	@Override
	public final boolean isVisible() {
		SeriesController seriesCtrl = (SeriesController) this.parent.parent;
		return seriesCtrl.hasCache() ? false : super.isVisible();
	}

	@Override
	public final String toString() {
		String result = "@ElementPieShapeView cateegory index : "
				+ this.columnIndex + " ::";
		// Part codes 0 to 4 map to names; any other code leaves the text without a part name.
		switch (sliceType) {
		case 0:
			result += "SliceStart";
			break;
		case 1:
			result += "SliceEnd";
			break;
		case 2:
			result += "ArcStart";
			break;
		case 3:
			result += "ArcEnd";
			break;
		case 4:
			result += "PieTop";
		}

		return result;
	}
}
