package com.tf.cvchart.view.ctrl.chart3d;

import com.tf.cvchart.view.ctrl.AxisGroupView;
import com.tf.cvchart.view.ctrl.coordinates.Point3D;

import java.awt.Rectangle;

/**
 * The cubic unit in which represent a chart3D.
 */
public final class CubeDimension {
	
	/** The chart that maps chart3D to it's cube. */
	public AxisGroupView context;

	/** The bounds. */
	public Rectangle bounds = new Rectangle();
	
	/** The dimensions to cast each coordinates on the unit cube. */
	public Point3D dimensions = new Point3D();

	/**
	 * Don't using default constructor.
	 */
	private CubeDimension() {
		// Do nothing
	}
	
	/**
	 * Constructor.
	 * 
	 * @param chart	- The chart that control this cube.
	 */
	public CubeDimension(AxisGroupView chart) {
		// The private constructor sets nothing, so bounds and dimensions come only from their
		// field initializers and every cube starts at zero size.
		this();
		
		this.context = chart;
	}
	
	/**
	 * Gets the cube width.
	 * 
	 * @return the dimension x
	 */
	public final double getDimensionX() {
		// The stored dimension is doubled here, so dimensions.x of 3 gives a width of 6; the y and
		// z getters follow the same rule.
		return this.dimensions.x * 2;
	}

	/**
	 * Gets the cube height.
	 * 
	 * @return the dimension y
	 */
	public final double getDimensionY() {
		return this.dimensions.y * 2;
	}

	/**
	 * Gets the cube depth.
	 * @return the dimension z
	 */
	public final double getDimensionZ() {
		return this.dimensions.z * 2;
	}
	/**
	 * Gets a copy of the dimensions with the chosen signs.
	 * 
	 * @param px
	 *            Whether x keeps its sign.
	 * @param py
	 *            Whether y keeps its sign.
	 * @param pz
	 *            Whether z keeps its sign.
	 * @return the signed copy
	 */
	public Point3D getSignedCopy(boolean px, boolean py, boolean pz) {
		// The copy is a new point, so flipping its signs never changes this cube's dimensions. A
		// false flag negates that axis, so (2, 3, 4) with false, true, false gives (-2, 3, -4).
		Point3D copy = new Point3D(this.dimensions);
		
		if (!px) {
			copy.x = -copy.x;
		}
		if (!py) {
			copy.y = -copy.y;
		} 
		if (!pz) {
			copy.z = -copy.z;
		}
		return copy;
	}

	/**
	 * Gets the dimension information to string.
	 * 
	 * @return the string
	 */
	@Override
	final public String toString() {
		return "CubeDimension X : " + this.dimensions.x + 
				", Y : " + this.dimensions.y + ", Z : " + this.dimensions.z;
	}
	
	
}
