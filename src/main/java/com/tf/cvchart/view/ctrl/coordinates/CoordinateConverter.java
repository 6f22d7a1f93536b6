package com.tf.cvchart.view.ctrl.coordinates;

import java.awt.Shape;
import com.tf.cvchart.view.ctrl.AxisGroupView;
import com.tf.cvchart.view.ctrl.AxisView;
import com.tf.cvchart.view.ctrl.LayoutNode;
import com.tf.cvchart.view.ctrl.PlotView;
import com.tf.cvchart.view.ctrl.chart3d.Projection3D;
import com.tf.cvchart.view.ctrl.util.ArcGeometry;

import java.awt.geom.Point2D;


/**
 * Converts values on an axis to coordinates of plain/3D space, and converts
 * those coordinates to coordinates in the canvas.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
final public class CoordinateConverter {
	/** The attached chart. */
	private AxisGroupView chart;
    /** 3D Projection of chart. */
	public Projection3D projection;

	/**
	 * Gets the x coordinate translated center-offset (1/2 for each side).
	 * 
	 * @param xpos
	 *            the xpos
	 * @return the x offset
	 */
	private double getXOffset(double xpos) {
		/*
		 * Add offset 1/2 unless the axis is not deleted and the plot has no depth.
		 */
		double offset = !this.getAxis((byte) 0).isDeleted() &&
				!((PlotView) this.chart.parent.parent).getDepth() ? 0.0 : 0.5;
		// The offset is 0.5 unless axis 0 is present and the plot has no depth, in which case it
		// is 0. So an xpos of 3 becomes 3.5 or stays 3.
		return xpos + offset;
	}

	/**
	 * Return a axis with it's modeling information.
	 * 
	 * @param type the type
	 * @return the axis view
	 */
	private AxisView getAxis(byte type) {
		return this.chart.getAxisView(type);
	}

	/**
	 * Tell if the chart is swapped or not.
	 * 
	 * @return the boolean
	 */
	private boolean isSwapped() {
		// Crossing type 1 on axis 0 means swapped. toPoint3D then takes x from axis 1 and y from
		// axis 0.
		return this.getAxis((byte) 0).getCrossingType() == 1;
	}
	
	/**
	 * Constructor.
	 * 
	 * @param chart the chart
	 */
    public CoordinateConverter(AxisGroupView chart) {
        // projection is created only on this path. Every use of projection sits behind the same
        // isTitleVisible check.
        this.chart = chart;
        /* Initialize whether 3D space or plain. */
        if (this.chart.isTitleVisible()) {
            
            /* Create initially 3D projection model. */
            this.projection = new Projection3D(this.chart);
        }
    }

	/**
	 * Converts value of a coordination axis to PlotPoint.
	 * 
	 * @param comp the comp
	 * @param value the value on the axis
	 * @return the plot point
	 */
	public final PlotPoint toAxisPoint(byte comp, double value) {
		return this.toCoordinate(this.getAxis(comp), value);
	}

	/**
	 * Converts data values to a plot point.
	 * 
	 * @param cx value on axis 0
	 * @param cy value on axis 2
	 * @param cz value on axis 1
	 * @param ifSkipOffset the if skip offset
	 * @param ifSkipLabelOffest the if skip label offest
	 * @return the plot point
	 */
    public final PlotPoint toPoint3D(double cx, double cy, double cz,
            boolean ifSkipOffset, boolean ifSkipLabelOffest) {

        Point3D sc3;
        if (this.chart.isTitleVisible()) {
            double v1 = cx;

            /* 1. CX, 2. CZ, 3. CY. */
            if (ifSkipOffset) {
                v1 = this.getXOffset(v1);
            }

            /*
             * Slightly assign the Y-cat-value to notify the offset for labels.
             */
            AxisView ax;
            if (ifSkipLabelOffest &&
                    (ax = this.getAxis((byte) 2)) != null) {
                // The category value is shifted by one minor unit of axis 2, so a value of 2 with
                // a minor unit of 0.5 becomes 2.5.
                double dc = ax.minorUnit;
                cy += dc;
            }

            /* Creates actual coordinates for X, Y and Z. */
            sc3 = new Point3D();

            // In the swapped case the value axis supplies x and the category axis supplies y.
            // Otherwise it is the reverse.
            if (this.isSwapped()) {
                sc3.x = this.toAxisPoint((byte) 1, cz).x;
                sc3.y = this.toAxisPoint((byte) 0, v1).y;
            } else {
                sc3.x = this.toAxisPoint((byte) 0, v1).x;
                sc3.y = this.toAxisPoint((byte) 1, cz).y;
            }

            // Axis 2 supplies a negated depth when present. Otherwise 9999.0 gives minus the full
            // cube depth, -9999.0 gives 0, and any other value gives minus half the depth.
            if (this.getAxis((byte) 2) != null) {
                /* Assigns the normal cat values if categorical value is set. */
                sc3.z = -((Point3D) this.toAxisPoint((byte) 2, cy)).z;
            } else if (cy == 9999.0) {
                /* Assigns initial value at first. */
                sc3.z = -this.projection.scaleByCube(new Point3D(0, 0, 1)).z;
            } else if (cy == -9999.0) {
                /* Assigns 0 on last zero-based value. */
                sc3.z = -this.projection.scaleByCube(new Point3D(0, 0, 0)).z;
            } else {
                /* Assigns the custom cat. value with -(1/2) offset. */
                sc3.z = -0.5 * this.projection.cube.getDimensionZ();
            }

        } else {
            double cx0 = cx;
            double cy0 = cz;
            
            /* CX and CY. */
            if (ifSkipOffset) {
                cx0 = this.getXOffset(cx0);
            }
            
            /* Creates actual coordinates for X and Y. */
            sc3 = new Point3D();

            PlotPoint p0 = null, p1 = null;
            
            // On this path x keeps the raw category value, which toShape turns into an angle using
            // coord.x - 1.
            if (this.chart.isVisible()) {
                p0 = new PlotPoint(cx0, 0);
            } else {
                /* Converts the Cartesian coordinate to the actual axis coordinate. */
                p0 = this.toAxisPoint((byte) 0, cx0);
            }
            p1 = this.toAxisPoint((byte) 1, cy0);

            if (this.isSwapped()) {
                sc3.x = p1.x;
                sc3.y = p0.y;
            } else {
				sc3.x = p0.x;
				sc3.y = p1.y;
            }
            /* Converts the Cartesian coordinate to the actual axis coordinate. */
            if (this.chart.isReversed()) {
                // z is set only for reversed charts, which is the only case toShape reads z on the
                // 2D path.
                sc3.z = ((Point3D) this.toAxisPoint((byte) 2, cy)).z;
            }
        }

        return sc3;
    }

    /**
     * Convert the coordinate from axis with scaling.
     * 
     * @param axis the axis
     * @param value the value
     * @return the plot point
     */
    public final PlotPoint toCoordinate(AxisView axis, double value) {
        PlotPoint result = null;
        /* Gets the valid axis view. */
        axis = AxisView.resolveAxis(axis);

        double scaledValue = axis.layout.scale(value);

        if (this.chart.isTitleVisible()) {
            // Crossing types 0, 1 and 2 put the scaled value on x, y and z. Any other type leaves
            // result null.
            if (axis.getCrossingType() == 0) {
                result = new Point3D(scaledValue, 0.0, 0.0);
            } else if (axis.getCrossingType() == 1) {
                result = new Point3D(0.0, scaledValue, 0.0);
            } else if (axis.getCrossingType() == 2) {
                result = new Point3D(0.0, 0.0, scaledValue);
            }
            // In 3D every result goes through the cube scaling, so it is always a Point3D.
            result = this.projection.scaleByCube((Point3D) result);
        } else {
            if (axis.getCrossingType() == 0) {
                result = new PlotPoint(scaledValue, 0.0);
            } else if (axis.getCrossingType() == 1) {
                result = new PlotPoint(0.0, scaledValue);
            } else if (axis.getCrossingType() == 2) {
                // Even on the 2D path, crossing type 2 yields a Point3D, so callers can cast it to
                // read z.
                result = new Point3D(0, 0, scaledValue);
            }
        }
        return result;
    }

	/**
	 * Convert coordinates.
	 * 
	 * @param coord
	 *            the coord
	 * @return the o
	 */
	public final Point2D toShape(PlotPoint coord) {
		Point2D geom = null;
		if (this.chart.isTitleVisible()) {

			/*
			 * Converts value to 3D point rotated, perspective projected for a plane
			 * Cartesian coordinate.
			 */
			Point3D c = (Point3D)coord;
			// In 3D mode coord must be a Point3D, or this cast throws.
			geom = this.projection.project(c);
		} else {

			LayoutNode area = this.chart.getLabelSeriesView();

			/*
			 * Creates a valid cartesian coordinate point for plain(2D Shape) plots.
			 */
			Point2D location = new Point2D.Double();

			int areaX = area.width;
			int areaY = area.height;

			if (coord != null) {
				if (this.chart.isVisible()) {

					/*
					 * Converts to the polar-location respects y-axis for the radius and
					 * x-axis for center-degree.
					 */
					LayoutNode axis = this.chart.getAxisModel()
							.getEntryAt((byte) 1);
					// Radius shrinks as y grows from 0 to 1. With areaY 200 and y 0.25 the radius
					// is 75.
					double range = areaY / 2.0 * (1 - coord.y);
					// Each category gets 360 / label count degrees, starting from 0 at x 1. So 4
					// labels and x 2 give 90.
					double width = (360.0 / this.chart
							.getMaxLabelSize(false)) * (coord.x - 1);
					location.setLocation(0.0, range);
					location = ArcGeometry.rotate(width, location,
							areaY / 2);

					/* Readjust the offset caused by series-view moving to. */
					location.setLocation(axis.offsetX + location.getX(),
							axis.offsetY + location.getY());
				} else {

					/*
					 * The x-value is the category(x-axis) dimension and z-value is
					 * series one.
					 */
					if (this.chart.isReversed()) {
						LayoutNode axis = this.chart
								.getAxisView((byte) 0);
						LayoutNode seriesAxis = this.chart
								.getAxisView((byte) 2);

						double thickness = seriesAxis.height;

						if (coord instanceof Point3D) {
							/*
							 * Calculates coordinates depending on the depth-value.
							 */
							Point3D c0 = (Point3D) coord;
							// A z of 0 keeps the full series-axis height and a z of 1 gives 0.
							thickness *= 1 - c0.z;
						}
						location.setLocation(axis.width * coord.x, thickness);
					} else {
						// Screen y is inverted, so y 0 lands at the bottom edge and y 1 at the
						// top.
						location.setLocation(areaX * coord.x, areaY * (1 - coord.y));
					}
				}
			}
			geom = location;
		}

		return geom;
	}
}
