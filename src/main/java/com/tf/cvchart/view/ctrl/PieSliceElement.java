package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;

/**
 * One face of a slice of a 3-D pie: the top (side 4), a cut side (0 start, 1 end) or the rim
 * (2, 3), with the slice's angles for drawing the faces back to front.
 */
public final class PieSliceElement extends ShapedElementView {
	public byte side;
	public double startAngle;
	public double extent;
	public Point2D labelAnchor;
	public Rectangle labelBounds;

	public PieSliceElement(ChartModelBase model, LayoutNode parent) {
		super(model, parent);
	}

	public final void setShape(int series, int point, Shape shape) {
		setShapeAt(series, point, shape);
	}
}
