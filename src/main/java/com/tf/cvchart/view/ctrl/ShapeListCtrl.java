/*
 * Holds a list of DataPoint shapes that subclasses fill during layout for a ShapeListRenderer.
 * Subclasses supply the line format.
 */
package com.tf.cvchart.view.ctrl;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.ShapeListRenderer;
import com.tf.cvchart.view.ctrl.data.DataPoint;

public abstract class ShapeListCtrl extends LayoutNode {

	public ArrayList shapes = new ArrayList();

	public ShapeListCtrl(ChartModelBase model, LayoutNode parent) {
		super(model, parent);
		attachedView = new ShapeListRenderer(this);
	}

	public abstract LineFormatRec getLineFormat();

	protected final void addBounds(int index, double x, double y, double w,
			double h) {
		DataPoint point = new DataPoint(index, x, y, w, h);
		// point.index rises by one for each earlier shape whose series equals index, so repeated
		// calls with the same index get successive values. Clearing shapes restarts this count.
		for (int i = 0; i < shapes.size(); i++) {
			if (((DataPoint) shapes.get(i)).series == index) {
				point.index++;
			}
		}
		shapes.add(point);
	}

	protected final void addSegment(int index, Point2D p0, Point2D p1) {
		// The index argument is ignored; every segment is stored with series -1.
		shapes.add(new DataPoint(-1, p0, p1));
	}
}
