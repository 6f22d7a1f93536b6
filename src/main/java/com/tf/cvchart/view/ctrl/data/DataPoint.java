package com.tf.cvchart.view.ctrl.data;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * A shape of a list layer with the series (or -1) and point it belongs to.
 */
public final class DataPoint {

	public int series;
	/** Position of the shape among those of its series. */
	public int index;
	public Shape shape;

	/** A segment from (x1, y1) to (x2, y2). */
	public DataPoint(int series, double x1, double y1, double x2, double y2) {
		this.series = series;
		this.shape = new Line2D.Double(x1, y1, x2, y2);
	}

	public DataPoint(int series, Point2D p0, Point2D p1) {
		this.series = series;
		this.shape = new Line2D.Double(p0, p1);
	}
}
