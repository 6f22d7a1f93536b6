package com.tf.write.drawing;

import com.tf.drawing.DefaultShape;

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
}
