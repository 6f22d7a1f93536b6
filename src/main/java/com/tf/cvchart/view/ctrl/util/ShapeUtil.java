package com.tf.cvchart.view.ctrl.util;

import com.tf.cvchart.view.abs.AbstractChartPainter;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws chart markers. Types: 0 none, 1 square, 2 diamond, 3 triangle, 4 x, 5 star, 6 short bar,
 * 7 long bar, 8 circle, 9 plus.
 */
public final class ShapeUtil {

	private ShapeUtil() {
	}

	/** The outline of a marker of the given type and size (in pixels) around the centre. */
	public static Shape createMarker(int type, double cx, double cy, double size) {
		double h = size / 2.0;
		GeneralPath p = new GeneralPath();
		switch (type) {
		case 1:
			return new Rectangle2D.Double(cx - h, cy - h, size, size);
		case 2:
			p.moveTo((float) cx, (float) (cy - h));
			p.lineTo((float) (cx + h), (float) cy);
			p.lineTo((float) cx, (float) (cy + h));
			p.lineTo((float) (cx - h), (float) cy);
			p.closePath();
			return p;
		case 3:
			p.moveTo((float) cx, (float) (cy - h));
			p.lineTo((float) (cx + h), (float) (cy + h));
			p.lineTo((float) (cx - h), (float) (cy + h));
			p.closePath();
			return p;
		case 4:
			p.moveTo((float) (cx - h), (float) (cy - h));
			p.lineTo((float) (cx + h), (float) (cy + h));
			p.moveTo((float) (cx + h), (float) (cy - h));
			p.lineTo((float) (cx - h), (float) (cy + h));
			return p;
		case 5:
			p.moveTo((float) (cx - h), (float) (cy - h));
			p.lineTo((float) (cx + h), (float) (cy + h));
			p.moveTo((float) (cx + h), (float) (cy - h));
			p.lineTo((float) (cx - h), (float) (cy + h));
			p.moveTo((float) cx, (float) (cy - h));
			p.lineTo((float) cx, (float) (cy + h));
			return p;
		case 6:
			p.moveTo((float) (cx - h / 2), (float) cy);
			p.lineTo((float) (cx + h / 2), (float) cy);
			return p;
		case 7:
			p.moveTo((float) (cx - h), (float) cy);
			p.lineTo((float) (cx + h), (float) cy);
			return p;
		case 8:
			return new Ellipse2D.Double(cx - h, cy - h, size, size);
		case 9:
			p.moveTo((float) cx, (float) (cy - h));
			p.lineTo((float) cx, (float) (cy + h));
			p.moveTo((float) (cx - h), (float) cy);
			p.lineTo((float) (cx + h), (float) cy);
			return p;
		default:
			return null;
		}
	}

	/**
	 * Draws a marker of the given size in points at the scale of the view, filled with back and
	 * outlined with fore (ARGB, 0 for none) unless told not to.
	 */
	public static void drawMarker(AbstractChartPainter painter, Point2D center, int size, byte type, int fore,
			int back, boolean selected, float scale, boolean noFore, boolean noBack) {
		double pixels = Math.max(2, (size <= 0 ? 5 : size) * scale);
		Shape marker = createMarker(type, center.getX(), center.getY(), pixels);
		if (marker == null) {
			return;
		}
		boolean closed = type == 1 || type == 2 || type == 3 || type == 8;
		if (closed && !noBack && back != 0) {
			painter.fillShapeWithColor(marker, back);
		}
		if (!noFore && fore != 0) {
			painter.drawOutline(marker, fore);
		}
		if (selected) {
			painter.drawGray(marker);
		}
	}
}
