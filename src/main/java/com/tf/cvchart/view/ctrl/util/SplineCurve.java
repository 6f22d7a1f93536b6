package com.tf.cvchart.view.ctrl.util;

import java.awt.geom.Point2D;

/**
 * A smoothed line through points: for each point the control points of the Bezier segments that
 * end (index 0) and start (index 1) there.
 */
public final class SplineCurve {
	public Point2D[] points;
	public Point2D[][] controlPoints;
}
