/*
 * Holds a coordinate in EMUs, which parse reads from integer text with Long.parseLong. toCssLength
 * converts it through CSS2UnitValue.parseEmus.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

import com.tf.drawing.openxml.vml.shape.CSS2UnitValue;
import com.tf.drawing.openxml.vml.shape.CSS2UnitValue.Unit;

import java.io.Serializable;

/**
 * DrawingML Positive Coordinate. ST_PositiveCoordinate
 */
public class DrawingMLSTPositiveCoordinate implements Serializable {
    private static final long serialVersionUID = -4911394745798516410L;
    public Long value;

    public DrawingMLSTPositiveCoordinate() {
        value = null;
    }

    public static DrawingMLSTPositiveCoordinate parse(String posCoord) {
        DrawingMLSTPositiveCoordinate result = new DrawingMLSTPositiveCoordinate();
        // Text such as "12.5" throws NumberFormatException, which parse does not catch.
        result.value = Long.parseLong(posCoord);

        return result;
    }

    public final float toCssLength() {
        // The value is widened to double, so 12700 is passed as the string "12700.0". A null value
        // throws when it is unboxed.
        return CSS2UnitValue.parseEmus(Double.toString(value), Unit.emu);
    }

    /** The coordinate in EMUs. */
    public final Long getValue() {
        return value;
    }
}
