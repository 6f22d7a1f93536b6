/*
 * Delegates to DrawingMLSTCoordinate32.parse, so the width is a trimmed int: " 12700 " gives
 * value.value 12700, and bad text throws NumberFormatException.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

import java.io.Serializable;

/**
 * A line width in EMUs. ST_LineWidth
 */
public class DrawingMLSTLineWidth implements Serializable {
    public DrawingMLSTCoordinate32 value;

    public static DrawingMLSTLineWidth parse(String text) {
        DrawingMLSTLineWidth result = new DrawingMLSTLineWidth();
        result.value = DrawingMLSTCoordinate32.parse(text);
        return result;
    }
}
