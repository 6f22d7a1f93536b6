/*
 * Builds and draws one vertical extent per category for a series controller's data, reusing the
 * shape list of its base class. buildShapes projects a top and a bottom value for every point
 * through the axis group's coordinate converter and stores the resulting screen span with
 * addBounds. drawItems later draws data labels on the stored shapes using the series-lines format.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.ctrl.coordinates.CoordinateConverter;
import com.tf.cvchart.view.ctrl.coordinates.Point3D;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;
import com.tf.cvchart.view.ctrl.data.DataPoint;
import com.tf.cvchart.view.ctrl.data.DataSet;
import com.tf.cvchart.view.ctrl.data.FillSpec;

public final class ItemsView extends ShapeListCtrl {
	public ItemsView(ChartModelBase model, LayoutNode layoutNode) {
		super(model, layoutNode);
	}

	/**
	 * A negative type draws every stored point; otherwise only points of that series type are
	 * drawn, and a non-negative sIdx further limits them to that point index, e.g. type 1 with
	 * sIdx 3 draws just series 1, point 3.
	 */
	public final void drawItems(int type, int sIdx, AbstractChartPainter painter) {
		LineFormatRec lineInfo = this.getLineFormat();

		int size = this.shapes.size();
		for (int i = 0; i < size; ++i) {
			DataPoint point = (DataPoint) this.shapes.get(i);
			if (type < 0) {
				painter.drawDataLabel(point.shape, lineInfo, new FillSpec());
			} else if (point.series == type
					&& (sIdx < 0 || sIdx >= 0 && point.index == sIdx)) {
				painter.drawDataLabel(point.shape, lineInfo, new FillSpec());
			}
		}
	}

	public final void buildShapes() {
		this.shapes.clear();
		SeriesController seriesCtrl = (SeriesController) this.parent;
		AxisGroupView radarAxesCtrl = (AxisGroupView) seriesCtrl.parent.parent;

		DataSet dataSet = seriesCtrl.data2;
		CoordinateConverter converter = radarAxesCtrl.coordinates;

		int maxDataPoints = dataSet.getPointCount();
		boolean cached = seriesCtrl.hasCache();
		// Only with a cache and an axis view for code 2 are series handled one by one; otherwise a
		// single pass spans all series at each point.
		boolean isStacked = cached
				&& radarAxesCtrl.getAxisView((byte) 2) != null;
		boolean isStockChart = seriesCtrl.isTwoAxis();
		int nSeries = isStacked ? dataSet.getSeriesCount() : 1;

		for (int s = 0; s < nSeries; ++s) {
			for (int idx = 0; idx < maxDataPoints; ++idx) {
				Double x = dataSet.getValue((byte) 1, s, idx);
				Double y = dataSet.getValue((byte) 0, s, idx);
				// Stacked uses the point's own value, with a missing value counted as 0. Otherwise
				// the span runs from the largest value at that point down to the smallest, each
				// clamped at zero, e.g. max 5 and min -3 give 5 to -3, while max -2 gives a top of
				// 0.
				double posValue = isStacked ? y != null ? y.doubleValue()
						: 0.0D : Math.max(dataSet.getMax(idx), 0.0D);
				double negValue = Math.min(0.0D, dataSet.getMin(idx));
				PlotPoint startPoint = converter.toPoint3D(
						x != null ? x.doubleValue() : (double) idx, s + 1,
						posValue, true, true);
				PlotPoint endPoint = converter.toPoint3D(
						x != null ? x.doubleValue() : (double) idx, s + 1,
						negValue, true, true);

				// Relies on the converter returning Point3D here; both depths are pulled back by
				// the renderer's x scale, halved for two-axis controllers.
				if (isStacked || cached) {
					Point3D point3D = (Point3D) startPoint;
					Point3D point3D2 = (Point3D) endPoint;
					double z = seriesCtrl.getAaItem().renderer.getScaleX();
					if (isStockChart) {
						z /= 2.0D;
					}

					point3D.z -= z;
					point3D2.z -= z;
				}

				java.awt.geom.Point2D start = converter.toShape(startPoint);
				java.awt.geom.Point2D end = converter.toShape(endPoint);

				this.addBounds(s, start.getX(), start.getY(), end.getX(),
						end.getY());
			}
		}

	}

	@Override
	public final LineFormatRec getLineFormat() {
		return ((SeriesModel) this.data).seriesLines.lineFormat;
	}
}
