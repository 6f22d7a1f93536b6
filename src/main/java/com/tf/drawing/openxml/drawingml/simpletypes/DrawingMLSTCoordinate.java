/*
 * Holds a coordinate that parse reads with Long.parseLong, so non-integer text throws
 * NumberFormatException. toCssLength hands the value to CSS2UnitValue.parseEmus as EMUs.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

import com.tf.drawing.openxml.vml.shape.CSS2UnitValue;
import com.tf.drawing.openxml.vml.shape.CSS2UnitValue.Unit;

import java.io.Serializable;

/**
 * DrawingML Coordinate. ST_Coordinate
 */
public class DrawingMLSTCoordinate implements Serializable {
    private static final long serialVersionUID = -5108728015756790779L;
    public Long value;

    public DrawingMLSTCoordinate() {
        value = null;
    }

    public static DrawingMLSTCoordinate parse(String coord) {
        DrawingMLSTCoordinate result = new DrawingMLSTCoordinate();

        result.value = Long.parseLong(coord);

        return result;
    }

    public final float toCssLength() {
        // The Long is widened to double first, so 914400 is passed as "914400.0". A null value
        // fails when it is unboxed.
        return CSS2UnitValue.parseEmus(Double.toString(value), Unit.emu);
    }

    /** The coordinate in EMUs. */
    public final Long getValue() {
        return value;
    }
}
