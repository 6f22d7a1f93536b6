/*
 * Wraps a DrawingMLSTAngle in 60,000ths of a degree, which parse reads from text or setValue sets
 * directly. getDegrees and getFraction convert it.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

import java.io.Serializable;

/**
 * DrawingML Positive Fixed Angle. ST_PositiveFixedAngle
 */
public class DrawingMLSTPositiveFixedAngle implements Serializable {
    private static final long serialVersionUID = 3373311594269635841L;
    private DrawingMLSTAngle value;

    public DrawingMLSTPositiveFixedAngle() {
        value = null;
    }

    public static DrawingMLSTPositiveFixedAngle parse(String ang) {
        DrawingMLSTPositiveFixedAngle result = new DrawingMLSTPositiveFixedAngle();

        result.value = DrawingMLSTAngle.parse(ang);

        return result;
    }

    public final DrawingMLSTAngle getAngle() {
        return value;
    }

    public final void setValue(Integer val) {
        // Creates the angle on first use, so setValue works on an instance made by the no-argument
        // constructor.
        if (value == null) {
            value = new DrawingMLSTAngle();
        }
        value.value = val;
    }

    public final double getDegrees() {
        // For example, 5,400,000 gives 90.0 degrees.
        return value.toDegrees();
    }

    public final float getFraction() {
        // Divides by 21,600,000, the number of units in a full turn, so 5,400,000 gives 0.25.
        return value.toFraction();
    }

    /** The angle; the same as getAngle. */
    public final DrawingMLSTAngle getValue() {
        return getAngle();
    }
}
