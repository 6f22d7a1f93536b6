package com.tf.thinkdroid.drawing.edit;

import com.tf.drawing.IShape;
import com.tf.thinkdroid.common.widget.track.TrackHandler;

/**
 * A base class for a bounds adapter for shapes(i.e. IShape).
 */
public abstract class ShapeBoundsAdapter implements TrackHandler {

    /** Returns whether the shape can rotate. */
    @Override
    public final boolean isRotatable(Object target) {
        // Throws ClassCastException if the target is not an IShape.
        IShape shape = (IShape) target;

        // specifies whether the shape can rotate.
        return shape.isRotateOK();
    }

    /** Applies the rotation to the shape, taking its flips into account. */
    @Override
    public void applyRotation(IShape shape, float cRot, float amt) {
        // The stored rotation is the inverse of getRotation. For example, 30 with a vertical flip
        // becomes -210, and 210 if the shape is also flipped horizontally.
        if (shape.isFlipV()) {
            amt = -amt - 180.0F;
        }
        shape.setRotation(shape.isFlipH() ? -amt : amt);
    }

    /** Returns the shape's rotation as seen on screen, taking its flips into account. */
    @Override
    public final float getAngle(Object target) {
        IShape shape = (IShape) target;
        float rotation = (float) shape.getRotation();
        if (shape.isFlipH()) {
            rotation = -rotation;
        }

        return shape.isFlipV() ? -(rotation + 180.0F) : rotation;
    }
}
