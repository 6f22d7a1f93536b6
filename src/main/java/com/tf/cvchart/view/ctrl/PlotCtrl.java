/*
 * Controls a plot node drawn by an AxisRenderer, painting only under the parent axis group that
 * reports itself as the first axis. getAbsoluteOrigin finds the plot-area legend model and falls
 * back to the second axis group of the grandparent SeriesLayer.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.LegendModel;
import com.tf.cvchart.view.AxisRenderer;
import com.tf.cvchart.view.abs.AbstractChartPainter;

public final class PlotCtrl extends LayoutNode {
	public PlotCtrl(ChartModelBase model, LayoutNode parent) {
		super(model, parent);
		attachedView = new AxisRenderer(this);
	}

	@Override
	public final void draw(AbstractChartPainter painter) {
		// Nodes under any other axis group skip painting entirely.
		if (((AxisGroupView) parent).isFirstAxis()) {
			super.draw(painter);
		}
	}

	public final LegendModel getAbsoluteOrigin() {
		ChartGroupModel planar = (ChartGroupModel) data;
		LegendModel obj = planar.plotArea;
		// If this group has no plot area, the second child group's plot area is used; with one
		// child or fewer the result is null.
		if (obj == null) {
			SeriesLayer layer = (SeriesLayer) parent.parent;
			if (layer.getChildCount() > 1) {
				AxisGroupView view = (AxisGroupView) layer.getChild(1);
				planar = (ChartGroupModel) view.data;
				obj = planar.plotArea;
			} else {
				obj = null;
			}
		}
		return obj;
	}
}
