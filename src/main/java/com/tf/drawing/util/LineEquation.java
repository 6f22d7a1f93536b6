package com.tf.drawing.util;

import java.awt.geom.Point2D;

/**
 * The line through two points as a x + b y + c = 0; evaluate tells on which side a point lies.
 */
public final class LineEquation {
    private final double a;
    private final double b;
    private final double c;

    public LineEquation(Point2D from, Point2D to) {
        a = from.getY() - to.getY();
        b = to.getX() - from.getX();
        c = from.getX() * to.getY() - to.getX() * from.getY();
    }

    /** Positive left of the direction from the first point to the second, 0 on the line. */
    public double evaluate(double x, double y) {
        return a * x + b * y + c;
    }
}
