package com.tf.drawing.openxml.drawingml.simpletypes;

import java.io.Serializable;

/**
 * An angle in 60,000ths of a degree.
 */
public class DrawingMLSTAngle implements Serializable {
    private static final long serialVersionUID = -5687404067129541645L;
    public Integer value;

    public DrawingMLSTAngle() {
        value = null;
    }

    public static DrawingMLSTAngle parse(String angleString) {
        DrawingMLSTAngle result = new DrawingMLSTAngle();

        // Non-integer text throws NumberFormatException.
        result.value = Integer.parseInt(angleString);

        return result;
    }

    public final double toDegrees() {
        // For example, 5400000 gives 90.0. A null value throws on unboxing.
        return value / 60000.0;
    }

    public final float toFraction() {
        // 21600000 is a full turn, so 5400000 gives 0.25.
        return value / 21600000.0f;
    }

    /** The same as toDegrees. */
    public final double getDegrees() {
        return toDegrees();
    }

    /** The same as toFraction: a fraction of a full turn. */
    public final float toFloat() {
        return toFraction();
    }

    /** The angle in degrees, as toDegrees. */
    public final double toNumber() {
        return toDegrees();
    }

    /** The angle in 60,000ths of a degree. */
    public final Integer getValue() {
        return value;
    }
}
