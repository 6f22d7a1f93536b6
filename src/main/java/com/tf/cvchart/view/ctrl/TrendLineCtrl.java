/*
 * Builds connector lines for a series controller parent. For chart type 15 it adds two segments
 * from the pie slice at marker (0, seriesCount) to the extreme points of the invisible slices. For
 * chart type 1 it adds a bounds entry between the markers of each pair of adjacent series in every
 * category. The hi-low line format of the series model styles these lines.
 */
package com.tf.cvchart.view.ctrl;

import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.SeriesLineRenderer;

public final class TrendLineCtrl extends ShapeListCtrl {

	public TrendLineCtrl(ChartModelBase model, LayoutNode parent) {
		super(model, parent);
		attachedView = new SeriesLineRenderer(this);
	}

	/**
	 * The list must not be empty. For pie slices it returns the centre x and top y of the last arc
	 * containing 90 degrees, or (0, 0) if none does. Otherwise it returns the first shape's bounds
	 * x together with the smallest bounds y.
	 */
	private static Point2D computeMinPoint(ArrayList shapes) {
		double minx, miny;

		minx = miny = 0;
		boolean isPie = (shapes.get(0) instanceof PieShapeView) ? true : false;
		Arc2D pieShape = null;
		ShapedElementView element;
		int ele_cnt = shapes.size();

		if (isPie) {
			for (int k = 0; k < ele_cnt; k++) {
				element = (ShapedElementView) shapes.get(k);
				pieShape = ((Arc2D) element.getShape()).containsAngle(90) ? (Arc2D) element
						.getShape() : pieShape;
				((Arc2D) element.getShape()).containsAngle(270);
			}

			if (pieShape != null) {
				minx = pieShape.getCenterX();
				miny = pieShape.getMinY();
			} else {
				minx = miny = 0;
			}

		} else {

			element = (ShapedElementView) shapes.get(0);
			minx = element.getShape().getBounds().x;
			miny = element.getShape().getBounds().y;

			for (int k = 1; k < ele_cnt; k++) {

				element = (ShapedElementView) shapes.get(k);

				miny = (miny > element.getBounds().y) ? element.getBounds().y
						: miny;
			}

		}

		Point2D retPoint = new Point2D.Double(minx, miny);

		return retPoint;
	}

	/**
	 * For pie slices it uses the last arc containing 270 degrees, giving its centre x and bottom
	 * y. Otherwise x is the first element's bounds x and y is the lowest bottom edge: bounds (y
	 * 10, h 20) and (y 25, h 10) give 30 then 35, so 35 is kept.
	 */
	private static Point2D computeMaxPoint(ArrayList shapes) {
		double maxx, maxy;

		maxx = maxy = 0;
		boolean isPie = (shapes.get(0) instanceof PieShapeView) ? true : false;
		Arc2D pieShape = null;
		ShapedElementView element;
		int ele_cnt = shapes.size();

		if (isPie) {
			for (int k = 0; k < ele_cnt; k++) {
				element = (ShapedElementView) shapes.get(k);
				((Arc2D) element.getShape()).containsAngle(90);
				pieShape = ((Arc2D) element.getShape()).containsAngle(270) ? (Arc2D) element
						.getShape() : pieShape;
			}

			if (pieShape != null) {
				maxx = pieShape.getCenterX();
				maxy = pieShape.getMaxY();
			} else {
				maxx = maxy = 0;
			}

		} else {

			element = (ShapedElementView) shapes.get(0);
			maxx = element.getBounds().x;
			int tempy = element.getBounds().y;
			maxy = tempy + element.getBounds().height;

			for (int k = 1; k < ele_cnt; k++) {

				element = (ShapedElementView) shapes.get(k);
				if (maxy < (element.getBounds().y + element.getBounds().height)) {
					tempy = element.getBounds().y;
					maxy = tempy + element.getBounds().height;
				}

			}

		}

		Point2D retPoint = new Point2D.Double(maxx, maxy);

		return retPoint;
	}

	private void addCellLines() {
		SeriesController controller = (SeriesController) parent;
		ChartPlot plot = controller.getAaItem();
		int seriesCount = controller.data2.getSeriesCount();
		int cellCount = controller.data2.getCategoryCount();

		Rectangle aBounds, bBounds;

		// Stopping at seriesCount - 1 pairs each series k with k + 1; with fewer than two series
		// nothing is added.
		for (int k = 0; k < seriesCount - 1; k++) {
			for (int m = 0; m < cellCount; m++) {
				ElementView aEle = plot.findMarker(m, k);
				ElementView bEle = plot.findMarker(m, k + 1);

				// A category missing either marker gets no entry.
				if (aEle != null && bEle != null) {
					aBounds = aEle.getBounds();
					bBounds = bEle.getBounds();

					// With a secondary axis the entry runs from a's top-right corner to b's
					// bottom-right corner, otherwise to b's top-left. For example, a at x 10, w 5,
					// y 40 and b at x 30, y 50 give addBounds(m, 15, 40, 30, 50).
					if (controller.hasSecondaryAxis()) {
						addBounds(m, aBounds.x + aBounds.width, aBounds.y,
								bBounds.x + bBounds.width, bBounds.y
										+ bBounds.height);
					} else {
						addBounds(m, aBounds.x + aBounds.width, aBounds.y,
								bBounds.x, bBounds.y);
					}
				}
			}
		}
	}

	public final void build() {
		// Clearing prevents a rebuild from piling up shapes and restarts the per-series numbering
		// in addBounds.
		shapes.clear();

		// Only type 15 is treated as pie and only type 1 as line; any other type leaves shapes
		// empty.
		boolean isPie = (((SeriesController) parent).getChartType() == 15);
		if (isPie) {
			SeriesController sCtrl = (SeriesController) parent;
			ChartPlot piePlot = sCtrl.getAaItem();

			PieShapeView pieElement = (PieShapeView) piePlot.findMarker(0,
					sCtrl.data2.getSeriesCount());

			if (pieElement != null) {

				ArrayList pieList = new ArrayList();
				int pieElement_count = piePlot.getChildCount();

				for (int k = 0; k < pieElement_count; k++) {
					ElementView element = (ElementView) piePlot.getChild(k);
					// Only slices that are not visible are collected as segment targets.
					if (!element.visible) {
						pieList.add(element);
					}
				}

				if (pieList.size() != 0) {
					Arc2D pie = (Arc2D) pieElement.getShape();
					double nx, ny;

					// When the arc starts right of its centre, the first line begins at the arc's
					// end point, otherwise at (centre x, top). The second line likewise uses the
					// start point or (centre x, bottom).
					nx = (pie.getStartPoint().getX() > pie.getCenterX()) ? pie.getEndPoint()
							.getX() : pie.getCenterX();
					ny = (pie.getStartPoint().getX() > pie.getCenterX()) ? pie.getEndPoint()
							.getY() : pie.getMinY();
					Point2D.Double LineStart = new Point2D.Double(nx, ny);

					nx = (pie.getStartPoint().getX() > pie.getCenterX()) ? pie.getStartPoint()
							.getX() : pie.getCenterX();
					ny = (pie.getStartPoint().getX() > pie.getCenterX()) ? pie.getStartPoint()
							.getY() : pie.getMaxY();
					Point2D.Double LineEnd = new Point2D.Double(nx, ny);

					Point2D retMinPoint = computeMinPoint(pieList);
					Point2D retMaxPoint = computeMaxPoint(pieList);

					// Both segments are stored with series -1 through addSegment.
					addSegment(-1, LineStart, retMinPoint);
					addSegment(-1, LineEnd, retMaxPoint);
				}
			}
		} else {
			// Add cell lines
			boolean isLine = ((SeriesController) parent).getChartType() == 1;
			if (isLine) {
				addCellLines();

			}
		}
	}

	@Override
	public final LineFormatRec getLineFormat() {
		return ((SeriesModel) data).hiLowLines.lineFormat;
	}
}
