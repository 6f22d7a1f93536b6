/*
 * Builds one segment per plotted point, from the point down to value zero, and reports the series'
 * drop-line format for drawing them. It relies on its parent being a SeriesController and its
 * great-grandparent being an AxisGroupView, whose converter maps plot coordinates to shape
 * coordinates.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.ctrl.coordinates.CoordinateConverter;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;

import java.awt.geom.Point2D;

/**
 * Drop lines of a line or area chart: from each point of each series down to the category axis.
 */
public final class DropLinesCtrl extends ShapeListCtrl {

	public DropLinesCtrl(ChartModelBase model, LayoutNode parent) {
		super(model, parent);
	}

	@Override
	public final void build() {
		// Clearing first keeps repeated builds from piling up old segments.
		shapes.clear();
		SeriesController series = (SeriesController) parent;
		ChartPlot plot = series.getAaItem();
		if (plot == null || plot.renderer == null) {
			return;
		}
		CoordinateConverter converter = ((AxisGroupView) parent.parent.parent).coordinates;
		for (int s = 0; s < series.data2.getSeriesCount(); s++) {
			for (int p = 0; p < series.data2.getPointCount(s); p++) {
				PlotPoint top = plot.findCoordinate(s, p, false);
				// Points without a plotted coordinate get no segment.
				if (top == null) {
					continue;
				}
				PlotPoint base = top.copy();
				// The base takes y 0.0 in plot terms, so the segment ends on the zero line below
				// the point.
				base.y = 0.0;
				Point2D from = converter.toShape(top);
				Point2D to = converter.toShape(base);
				addSegment(s, from, to);
			}
		}
	}

	@Override
	public final LineFormatRec getLineFormat() {
		SeriesModel model = (SeriesModel) data;
		// Null when the series has no drop-line record.
		return model.dropLines == null ? null : model.dropLines.lineFormat;
	}
}
