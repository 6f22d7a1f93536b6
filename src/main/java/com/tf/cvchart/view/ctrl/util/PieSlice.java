package com.tf.cvchart.view.ctrl.util;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;

/**
 * One slice of a pie: the point it shows and its value, and once laid out its arc, its outline
 * and, for a 3-D pie, the side faces (0 start side, 1 end side, 2 and 3 the front rim).
 */
public final class PieSlice {

	public int index;
	public double value;

	public Arc2D arc;
	public Shape shape;
	/** Centre, start and end points of the slice. */
	public Point2D[] outline;
	public Shape[] sides = new Shape[4];
	public Point2D labelAnchor;
	public Rectangle labelBounds;

	public PieSlice() {
	}

	public PieSlice(int index, double value) {
		this.index = index;
		this.value = value;
	}
}
