package com.tf.drawing.util;

import com.tf.common.util.PathPool;
import com.tf.drawing.IShape;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.GeneralPath;

/** 
 * A utility class about transformation.
 */
public final class TransformUtil {

    /**
     * AffineTransform is mutable and this single instance is shared by every caller, so changing
     * it affects all of them.
     */
    public static final AffineTransform identityTransform = new AffineTransform();
    
    /**
     * Creates a transform.
     * 
     * @param shape the shape.
     * @param width the x-coordinate of the center of flipping and rotation.
     * @param height the y-coordinate of the center of flipping and rotation.
     * @return the transform.
     */
    public static final AffineTransform createTransform(IShape shape, double width, double height) {
        // width and height serve as a point, the centre for both flip and rotation, not as a size.
        Point2D center = new Point2D.Double(width, height);
        AffineTransform transform = new AffineTransform();

        if (shape.isFlipH() || shape.isFlipV()) {
            transform.concatenate(buildFlipTransform(shape, center));
        }

        // Rotation is given in degrees and converted to radians. A zero rotation adds nothing.
        if (shape.getRotation() != 0) {
            transform.concatenate(shape.getRotation() == 0 ? new AffineTransform()
                    : AffineTransform.getRotateInstance(Math.toRadians(shape.getRotation()), center.getX(), center.getY()));
        }

        return transform;
    }
    
    /**
     * Builds a transform which involved in a flipping.
     * 
     * @param shape the shape.
     * @param center the center of flipping.
     * @return the transform.
     */
    private static AffineTransform buildFlipTransform(IShape shape, Point2D center) {
        AffineTransform flip = null;

        // Without any flip the result is the identity transform.
        if (!shape.isFlipV() && !shape.isFlipH()) {
            flip = new AffineTransform();
        } else {
            // Each flipped axis gets factor -1 and each unflipped axis gets factor 1.
            int fh = shape.isFlipH() ? -1 : 1;
            int fv = shape.isFlipV() ? -1 : 1;

            flip = AffineTransform.getTranslateInstance(center.getX(), center.getY());
            flip.scale(fh, fv);
            flip.translate(-center.getX(), -center.getY());
        }

        return flip;
    }
    
    /**
     * Rotates a rectangle by 90 degrees.
     * 
     * @param rect the rectangle.
     */
    public static final void rotateRectangle(Rectangle rect) {
        // rect is updated in place, and the pooled path is recycled before returning.
        AffineTransform at = AffineTransform.getRotateInstance(Math.toRadians(90), rect.getCenterX(), rect.getCenterY());
        GeneralPath path = PathPool.obtain(rect);
        path.transform(at);
        rect.setBounds(path.getBounds());
        PathPool.recycle(path);
    }

    /**
     * Rotates a 2D rectangle by 90 degrees.
     * 
     * @param rect the rectangle.
     * @param cx the center x of rotation.
     * @param cy the center y of rotation.
     * @param angle not used; the rotation is always 90 degrees.
     */
    public static final void rotateRectangle2D(Rectangle2D rect, double cx, double cy, double angle) {
        // The angle argument is ignored; the rotation is always 90 degrees about (cx, cy).
        AffineTransform at = AffineTransform.getRotateInstance(Math.toRadians(90), cx, cy);
        GeneralPath path = PathPool.obtain(rect);
        path.transform(at);
        rect.setRect(path.getBounds2D());
        PathPool.recycle(path);
    }

    /**
     * Determines whether an angle is for vertical rotation.
     * 
     * @param angle the angle of rotation in degrees. 
     * @return {@code true} if rotation is vertical, {@code false} otherwise.
     */
    public static final boolean isVerticalAngle(double angle) {
        // Normalises the angle into 0..360, and 360 stays 360. Vertical means 45 <= a < 135 or 225
        // <= a < 315: -90 becomes 270 and is vertical, 450 becomes 90 and is vertical, and 135 is
        // not. NaN enters neither loop and returns false.
        while (angle < 0) {
            angle += 360;
        }
        while (angle > 360) {
            angle -= 360;
        }

        return (angle >= 45 && angle < 135) || (angle >= 225 && angle < 315);
    }
    
    /**
     * Determines whether a shape has a transform or not.
     * 
     * @param shape the shape.
     * @return {@code true} if the shape has a transform, {@code false} otherwise.
     */
    public static final boolean hasTransform(IShape shape) {
        // This is false exactly when createTransform would return the identity transform.
        return (shape.getRotation() != 0 || shape.isFlipH() || shape.isFlipV());
    }
    
    /**
     * Creates a flip transform at a given position.
     * 
     * @param shape the shape.
     * @param x the x-coordinate.
     * @param y the y-coordinate.  
     * @return the transform.
     */
    public static final AffineTransform createFlipTransformAt(IShape shape, double x, double y) {
        // This is the same flip as in createTransform, but about (x, y) and without rotation.
        return buildFlipTransform(shape, new Point2D.Double(x, y));
    }
}
