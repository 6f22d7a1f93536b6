/*
 * Wraps a DrawingMLSTAngle parsed from the same integer text. getDegrees delegates to it, so
 * "5400000" gives 90.0 degrees.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

import java.io.Serializable;

/**
 * DrawingML Fixed Angle. ST_FixedAngle
 */
public class DrawingMLSTFixedAngle implements Serializable {
    private static final long serialVersionUID = 8813694209879268606L;
    private DrawingMLSTAngle value;

    public DrawingMLSTFixedAngle() {
        value = null;
    }

    public static DrawingMLSTFixedAngle parse(String ang) {
        DrawingMLSTFixedAngle result = new DrawingMLSTFixedAngle();

        result.value = DrawingMLSTAngle.parse(ang);

        return result;
    }

    public final DrawingMLSTAngle getAngle() {
        return value;
    }

    public final double getDegrees() {
        // Throws NullPointerException on an instance made by the constructor and never parsed,
        // since value stays null.
        return value.toDegrees();
    }

    /** The angle; the same as getAngle. */
    public final DrawingMLSTAngle getValue() {
        return getAngle();
    }
}
