package com.tf.cvchart.view.ctrl.util;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Lays out the slices of a pie (or the rings of a doughnut) in a rectangle. Angles are in degrees
 * clockwise from twelve o'clock, as in the chart model; the pie is shrunk so that the most
 * exploded slice still fits.
 */
public final class PieLayout {

	/** Angle of the first slice, clockwise from twelve o'clock. */
	public short startAngle;
	/** 3-D pie: the plot area rim (in 1/4000 of the chart) the pie keeps away from. */
	public short parentAreaTop;
	public short parentAreaLeft;
	public short parentAreaBottom;

	private final Rectangle bounds;
	private final short maxExplosion;
	private final short holeSize;
	private final int ringCount;
	private boolean threeD;

	public PieLayout(Rectangle bounds, short maxExplosion) {
		this(bounds, maxExplosion, (short) 0, 1);
	}

	/** A doughnut of ringCount rings around a hole of holeSize percent of the diameter. */
	public PieLayout(Rectangle bounds, short maxExplosion, short holeSize, int ringCount) {
		this.bounds = new Rectangle(bounds);
		this.maxExplosion = maxExplosion < 0 ? 0 : maxExplosion;
		this.holeSize = holeSize < 0 ? 0 : holeSize;
		this.ringCount = ringCount < 1 ? 1 : ringCount;
	}

	public final void setCached(boolean threeD) {
		this.threeD = threeD;
	}

	public final void setThreeD(boolean threeD) {
		this.threeD = threeD;
	}

	/** Radius of the pie before explosion. */
	public final double getRadius() {
		double r = Math.min(bounds.width, threeD ? bounds.height * 2.0 : bounds.height) / 2.0;
		return r / (1.0 + maxExplosion / 100.0);
	}

	/**
	 * Lays out the slice starting sweepStart degrees after the start angle and sweeping sweep
	 * degrees, moved out of the centre by explosion percent of the radius; ring picks the ring of a
	 * doughnut (0 innermost).
	 */
	public final PieSlice layoutSlice(double sweepStart, double sweep, short explosion, int ring, boolean secondary) {
		PieSlice slice = new PieSlice();
		double r = getRadius();
		double ry = threeD ? r / 2.0 : r;
		double cx = bounds.getCenterX();
		double cy = bounds.getCenterY();
		// clockwise from twelve o'clock to the counter-clockwise from three o'clock of Arc2D
		double start = 90.0 - (startAngle + sweepStart);
		double mid = Math.toRadians(start - sweep / 2.0);
		double shift = r * explosion / 100.0;
		cx += Math.cos(mid) * shift;
		cy -= Math.sin(mid) * shift * (ry / r);

		int rings = ringCount;
		double hole = holeSize / 100.0;
		double outer = rings > 1 || hole > 0 ? (hole + (1.0 - hole) * (ring + 1) / rings) : 1.0;
		double inner = rings > 1 || hole > 0 ? (hole + (1.0 - hole) * ring / rings) : 0.0;

		slice.arc = new Arc2D.Double(cx - r * outer, cy - ry * outer, 2 * r * outer, 2 * ry * outer, start, -sweep,
				Arc2D.PIE);
		if (inner > 0.0) {
			Area ringArea = new Area(slice.arc);
			ringArea.subtract(new Area(new Ellipse2D.Double(cx - r * inner, cy - ry * inner, 2 * r * inner, 2 * ry * inner)));
			slice.shape = ringArea;
		} else {
			slice.shape = slice.arc;
		}
		slice.outline = new Point2D[] { new Point2D.Double(cx, cy), slice.arc.getStartPoint(), slice.arc.getEndPoint() };
		double lx = cx + Math.cos(mid) * r * outer * 0.7;
		double ly = cy - Math.sin(mid) * ry * outer * 0.7;
		slice.labelAnchor = new Point2D.Double(lx, ly);
		slice.labelBounds = slice.arc.getBounds();
		if (threeD) {
			double depth = ry / 3.0;
			slice.sides[0] = side(cx, cy, slice.arc.getStartPoint(), depth);
			slice.sides[1] = side(cx, cy, slice.arc.getEndPoint(), depth);
			Shape rim = rim(cx, cy, r * outer, ry * outer, start, -sweep, depth);
			if (rim != null) {
				slice.sides[2] = rim;
			}
		}
		return slice;
	}

	private static Shape side(double cx, double cy, Point2D edge, double depth) {
		GeneralPath p = new GeneralPath();
		p.moveTo((float) cx, (float) cy);
		p.lineTo((float) edge.getX(), (float) edge.getY());
		p.lineTo((float) edge.getX(), (float) (edge.getY() + depth));
		p.lineTo((float) cx, (float) (cy + depth));
		p.closePath();
		return p;
	}

	/** The front part (lower half) of the slice's rim, or null when the slice has none. */
	private static Shape rim(double cx, double cy, double rx, double ry, double start, double extent, double depth) {
		Area front = new Area(new Arc2D.Double(cx - rx, cy - ry, 2 * rx, 2 * ry, start, extent, Arc2D.PIE));
		Area lower = new Area(new Rectangle.Double(cx - rx, cy, 2 * rx, ry + depth));
		front.intersect(lower);
		if (front.isEmpty()) {
			return null;
		}
		Area moved = new Area(front);
		moved.transform(java.awt.geom.AffineTransform.getTranslateInstance(0, depth));
		Area band = new Area(moved);
		band.add(front);
		Area sweepBand = new Area(new Rectangle.Double(front.getBounds2D().getX(), cy, front.getBounds2D().getWidth(), ry + depth));
		band.intersect(sweepBand);
		return band;
	}
}
