package com.tf.drawing.util;

import java.awt.geom.Point2D;

/**
 * Class to do a linear mapping of some value. The input value x is mapped to an output value y using the slope parameter m and the y-intercept b with the
 * formula y = mx + b.
 * 
 */
public final class LinearMapping {

    /** The output value of x == 0 represented with f(x) = m * x + b */
    double intercept;
    /** The increase of output for 1.0 increase of the x value represented with f(x) = mx + b */
    double slope;

    /**
     * Default C'tor leaving m = 0, b = 0 meaning a mapping y = 0;
     */
    public LinearMapping() {
    }

    /**
     * C'tor calculating m and b of the linear mapping by the two fix points x1/y1 and x2/y2. So after construction it is (evaluate(x1) == y1) &&
     * (evaluate(x2) == y2)
     * 
     * @param x1 The x value of the first fix point.
     * @param y1 The y value of the first fix point.
     * @param x2 The x value of the second fix point. Must be not equal to x1.
     * @param y2 The y value of the second fix point.
     */
    public LinearMapping(final double x1, final double y1, final double x2, final double y2) {
        // Equal x values would make the slope division infinite or NaN, so they are rejected.
        if ((x2 - x1) == 0) {
            throw new IllegalArgumentException("x2 - x1 == 0, Slope can't be inifite");
        }
        slope = (y2 - y1) / (x2 - x1);
        // This is solved from y1 = m * x1 + b. Example: points (0, 1) and (2, 5) give slope 2 and
        // intercept 1.
        intercept = -(slope * x1) + y1;
    }

    /**
     * @see LinearMapping#LinearMapping(double, double, double, double)
     */
    public LinearMapping(final Point2D p1, final Point2D p2) {
        this(p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    /**
     * Evaluates the mapped value by the formula <code>y = m x + b</code>.
     * 
     * @param x The input value.
     * @return The mapped output value.
     */
    public final double evaluate(final double x) {
        return slope * x + intercept;
    }

    /**
     * Returns the offset to add to y so that it fits to x. In other words it is the difference between y and evaluate(x).
     * 
     * @param x The input value.
     * @param y The value to fit.
     * @return The int value to add to y so that it fits to x. Can be 0 or negative.
     */
    public final int getOffsetAt(final double x, final double y) {
        // Both values are rounded before subtracting. Example: evaluate(x) 2.4 and y 5.6 give 6 -
        // 2 = 4.
        final int fit = (int)Math.round(evaluate(x));
        return (int)Math.round(y) - fit;
    }
}
