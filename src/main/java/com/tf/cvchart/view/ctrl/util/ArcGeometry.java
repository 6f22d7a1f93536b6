package com.tf.cvchart.view.ctrl.util;

import java.awt.geom.Point2D;

/**
 * Rotations of points about the centre of a radar chart.
 */
public final class ArcGeometry {

	private ArcGeometry() {
	}

	/**
	 * Rotates a point given relative to the centre of a circle of the given radius, whose centre
	 * lies radius right of and radius below the origin, clockwise by angle degrees.
	 */
	public static Point2D rotatePoint(double angle, Point2D point, int radius) {
		double rad = Math.toRadians(angle);
		double dx = point.getX() - radius;
		double dy = point.getY() - radius;
		double cos = Math.cos(rad);
		double sin = Math.sin(rad);
		return new Point2D.Double(radius + dx * cos - dy * sin, radius + dx * sin + dy * cos);
	}

	public static Point2D rotate(double angle, Point2D point, int radius) {
		return rotatePoint(angle, point, radius);
	}
}
