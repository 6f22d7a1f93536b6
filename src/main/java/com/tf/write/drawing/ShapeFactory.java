package com.tf.write.drawing;

import com.tf.drawing.DefaultShape;
import com.tf.drawing.IShape;
import com.tf.write.filter.drawing.exporter.model.ShapeUtils;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

/**
 * Makes the shapes of the Write drawing model on Android.
 */
public final class ShapeFactory {

    private ShapeFactory() {
    }

    /** The root shape whose format new shapes of a Write document copy. */
    public static DefaultShape create() {
        return new DefaultShape();
    }

    public static DefaultShape createDefaultShape() {
        return create();
    }

    /** Bounds of the shape in twips, child shapes mapped into their group. */
    public static Rectangle getBounds(IShape shape) {
        return ShapeUtils.getBounds(shape);
    }

    public static Dimension getSize(IShape shape) {
        return getBounds(shape).getSize();
    }

    /** Whether the rotation turns the shape's footprint a quarter (45 to 135 or 225 to 315 degrees). */
    public static boolean isRotated(IShape shape) {
        double r = shape.getRotation() % 360;
        if (r < 0) {
            r += 360;
        }
        return (r >= 45 && r < 135) || (r >= 225 && r < 315);
    }

    /** Sets r to the bounding box of r turned by theta radians around its centre. */
    public static Rectangle rotate(Rectangle r, double theta) {
        AffineTransform t = AffineTransform.getRotateInstance(theta, r.getCenterX(), r.getCenterY());
        r.setBounds(t.createTransformedShape(r).getBounds());
        return r;
    }

    /** Text insets of the shape from its left, right, top and bottom margins. */
    public static Insets computeInsets(IShape shape, int left, int right, int top, int bottom) {
        return new Insets(top, left, bottom, right);
    }

    public static Insets adjustInsets(IShape shape, int left, int right, int top, int bottom) {
        return computeInsets(shape, left, right, top, bottom);
    }
}
