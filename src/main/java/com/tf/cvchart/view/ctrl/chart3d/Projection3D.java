package com.tf.cvchart.view.ctrl.chart3d;

import java.awt.geom.Point2D;
import java.awt.geom.GeneralPath;
import java.awt.Shape;
import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.view.ctrl.AxisGroupView;
import com.tf.cvchart.view.ctrl.coordinates.Point3D;



/**
 * The 3D Projection model. This calculate projection matrix from eye-position.
 */
public final class Projection3D {

	/** The cube dimension. */
	public CubeDimension cube;

	/** The 3D transformation information. */
	public Transform3D transform;

	/** The x-axis magnification. */
	public double scaleX = 1;

	/** The y-axis magnification. */
	public double scaleY = 1;

	/** The x-y offset of a drawing layout. */
	public Point2D.Double offset = null;

	/** The x-y offset of a reference layout. */
	public Point2D.Double center = null;

	/** The vertices for 3D space. */
	public Point3D[] vertices;

	/**
	 * the Constructor.
	 * 
	 * @param chart
	 *            belongs to chart
	 */
	public Projection3D(AxisGroupView chart) {
		// The chart data must be a ChartGroupModel, or this cast throws ClassCastException.
		ChartGroupModel groupModel = (ChartGroupModel) chart.data;
		this.transform = new Transform3D(groupModel.getFirstSeriesTextFormat());
		this.cube = new CubeDimension(chart);
	}

	/**
	 * Corrects a scale for screen with view layout.
	 * 
	 * @param coordx
	 *            the coordx
	 * @return the screen x
	 */
	private double toScreenX(double coordx) {

		// center and offset stay null until they are assigned, so this throws NullPointerException
		// if it is called before then. The result is rounded to a whole pixel but kept as a
		// double.
		return Math.round(this.center.x + this.scaleX * coordx - this.offset.x);
	}

	/**
	 * Corrects a scale for screen with view layout.
	 * 
	 * @param coordy
	 *            the coordy
	 * @return the screen y
	 */
	private double toScreenY(double coordy) {

		// Unlike x, the scaled value is subtracted and the offset is added, so a larger coordinate
		// gives a smaller screen y.
		return Math.round(this.center.y - this.scaleY * coordy + this.offset.y);
	}

	/**
	 * Scale by screen dimension.
	 * 
	 * @param i
	 *            the i
	 * @return the screen x
	 */
	public int getScreenX(int i) {

		// rotate, perspective it.
		Point2D.Double p = perspective(this.rotate(this.vertices[i]));

		// aspect ratio x and offset it.
		return (int) this.toScreenX(p.getX());
	}

	/**
	 * Corrects vertices for normalization coordinate unit cube.
	 * 
	 * @param vertex
	 *            the vertex
	 * @return the point3 d
	 */
	public final Point3D scaleByCube(Point3D vertex) {

		// This changes the given vertex in place and returns the same object. Cube dimensions (2,
		// 3, 4) hold getters of (4, 6, 8), so (1, 1, 1) becomes (4, 6, 8).
		vertex.x *= this.cube.getDimensionX();
		vertex.y *= this.cube.getDimensionY();
		vertex.z *= this.cube.getDimensionZ();
		return vertex;
	}

	/**
	 * Gets the face shape.
	 * 
	 * @param front
	 *            the front
	 * @return the face shape
	 */
	public final java.awt.Shape getFaceShape(boolean front) {

		/* The vertex indices of the face. */
		final int I0, I1, I2, I3;

		// The indices follow the 8-vertex layout. The rear face uses 3, 7, 6, 2, which lines up
		// one to one with the front face's 0, 4, 5, 1.
		if (front) {
			I0 = 0;
			I1 = 4;
			I2 = 5;
			I3 = 1;
		} else {
			I0 = 3;
			I1 = 7;
			I2 = 6;
			I3 = 2;
		}

		/* Creating the general path for wall. */
		java.awt.geom.GeneralPath path = new java.awt.geom.GeneralPath();
		path.moveTo(this.getScreenX(I0), this.getScreenY(I0));
		path.lineTo(this.getScreenX(I1), this.getScreenY(I1));
		path.lineTo(this.getScreenX(I2), this.getScreenY(I2));
		path.lineTo(this.getScreenX(I3), this.getScreenY(I3));
		path.closePath();

		return path;
	}

	/**
	 * Scale by screen dimension.
	 * 
	 * @param i
	 *            the i
	 * @return the screen y
	 */
	public int getScreenY(int i) {

		// rotate, perspective it.
		Point2D.Double p = perspective(this.rotate(this.vertices[i]));

		// aspect ratio y and offset it.
		return (int) this.toScreenY(p.getY());
	}

	/**
	 * Applies the transformation matrix to a point.
	 * 
	 * @param coord
	 *            the coord
	 * @return the point3 d
	 */
	public Point3D rotate(Point3D coord) {

		// The x and y rows have no translation term. Only z takes m23, so the perspective divide
		// sees a shifted depth.
		double x = this.transform.matrix.m00 * coord.x + this.transform.matrix.m01 * coord.y + this.transform.matrix.m02 * coord.z;
		double y = this.transform.matrix.m10 * coord.x + this.transform.matrix.m11 * coord.y + this.transform.matrix.m12 * coord.z;
		double z = this.transform.matrix.m20 * coord.x + this.transform.matrix.m21 * coord.y + this.transform.matrix.m22 * coord.z + this.transform.matrix.m23;

		// A new point is returned and the input coordinate is left unchanged.
		return new Point3D(x, y, z);
	}

	/**
	 * Projects a point in perspective onto the plane.
	 * 
	 * @param coord
	 *            the coord
	 * @return the projected point
	 */
	public Point2D.Double perspective(Point3D coord) {
		// The depth divide has no guard. A z of 0 gives an infinite or NaN result rather than an
		// exception. With a focal length of 10, x 2 and z -5 gives 4.
		return new Point2D.Double(-this.transform.focalLength * coord.x / coord.z, -this.transform.focalLength * coord.y / coord.z);
	}

	/**
	 * Translates a point by the first vertex and rotates it.
	 * 
	 * @param p
	 *            the p
	 * @return the point3 d
	 */
	public final Point3D translate(Point3D p) {
		// translate, rotate it.
		Point3D original = this.vertices[0];
		// The point is offset from vertices[0] and then rotated, so vertices must be set first. No
		// perspective is applied here.
		return this.rotate(new Point3D(original.x + p.x, original.y + p.y, original.z + p.z));
	}

	/**
	 * Project plot point to Cartesian coordinate on this Chart3D.
	 * 
	 * @param c
	 *            the c
	 * @return the p
	 */
	public final Point2D.Double project(Point3D c) {
		// Unlike getScreenX and getScreenY, the point goes through translate first and the rounded
		// values are kept as doubles.
		Point2D.Double p = this.perspective(this.translate(c));
		return new Point2D.Double(this.toScreenX(p.getX()), this.toScreenY(p.getY()));
	}

	/**
	 * Gets the grid visible.
	 * 
	 * @return the grid visible
	 */
	public final boolean isGridVisible() {

		boolean ret = false;

		/*
		 * If depth grid ticks which is z scale is 0, it will be not to be drawn.
		 */
		if (!this.transform.options.isHidden() && this.transform.depth != 0) {
			// Rotation types 10, 13, 14 and 17 are the only ones that show the grid, and only when
			// it is not hidden and depth is nonzero.
			switch (this.transform.rotationType) {
				case 10:
				case 13:
				case 14:
				case 17:
				{
					ret = true;
					break;
				}
				default:
					break;
			}
		}

		return ret;
	}

	/**
	 * Gets origin inverted visible.
	 * 
	 * @return the origin inverted visible
	 */
	public final boolean[] getAxisFlags() {

		/* Set flags for front and rear axis. */
		boolean[] flags = new boolean[2];

		// Any rotation type outside 10 to 17 leaves both flags false.
		switch (this.transform.rotationType) {
			case 10:
			case 15:
			{
				flags[0] = false;
				flags[1] = false;
				break;
			}
			case 12:
			case 17:
			{
				flags[0] = true;
				flags[1] = false;
				break;
			}
			case 13:
			case 16:
			{
				flags[0] = false;
				flags[1] = true;
				break;
			}
			case 11:
			case 14:
			{
				flags[0] = true;
				flags[1] = true;
				break;
			}
			default:
				break;
		}

		return flags;
	}

	/**
	 * Is bottom side or not.
	 * 
	 * @return the bottom side
	 */
	public final boolean isBottomSide() {

		boolean ret = false;
		switch (this.transform.rotationType) {
			case 10:
			case 12:
			case 14:
			case 16:
			{
				ret = true;
				break;
			}
			default:
				break;
		}
		return ret;
	}

	/**
	 * Is  top side or not.
	 * 
	 * @return the top side
	 */
	public final boolean isTopSide() {

		boolean ret = false;

		switch (this.transform.rotationType) {
			case 10:
			case 11:
			case 12:
			case 13:
			{
				ret = true;
				break;
			}
			default:
				break;
		}

		return ret;
	}

	/**
	 * Is  right side or not.
	 * 
	 * @return the right side
	 */
	public final boolean isRightSide() {

		boolean ret = false;

		switch (this.transform.rotationType) {
			case 12:
			case 13:
			case 14:
			case 15:
			{
				ret = true;
				break;
			}
			default:
				break;
		}

		return ret;
	}

	/**
	 * Get back wall face.
	 * 
	 * @return the faces[cube 0 - face, cube 1 -face], front-rear[0-front,1-rear]
	 */
	public final boolean[][] getFaceFlags() {

		boolean[][] flags = new boolean[2][2];

		// Any rotation type outside 10 to 17 leaves all four flags false, so no face reports as
		// visible.
		switch (this.transform.rotationType) {
			case 10:
			case 11:
			case 12:
			case 13:
			{
				flags[0][0] = true;
				flags[0][1] = true;
				flags[1][0] = false;
				flags[1][1] = true;
				break;
			}
			case 14:
			case 17:
			{
				flags[0][0] = false;
				flags[0][1] = false;
				flags[1][0] = false;
				flags[1][1] = true;
				break;
			}
			case 15:
			case 16:
			{
				flags[0][0] = false;
				flags[0][1] = false;
				flags[1][0] = true;
				flags[1][1] = false;
				break;
			}
			default:
				break;
		}

		return flags;
	}

	/**
	 * Is right side visible.
	 * 
	 * @return the boolean
	 */
	public final boolean isRightSideVisible() {
		// Right-side visibility follows isRightSide exactly, so only rotation types 12 to 15
		// report true.
		return this.isRightSide();
	}

	/**
	 * Is front wall visible.
	 * 
	 * @return the boolean
	 */
	public final boolean isFrontVisible() {
		return this.getFaceFlags()[0][0];
	}
}
