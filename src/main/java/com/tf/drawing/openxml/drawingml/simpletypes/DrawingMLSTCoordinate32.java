/*
 * Parses trimmed text as a 32-bit int, so " -914400 " gives -914400; non-integer or out-of-range
 * text throws NumberFormatException.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

import java.io.Serializable;

/**
 * A 32-bit coordinate in EMUs. ST_Coordinate32
 */
public class DrawingMLSTCoordinate32 implements Serializable {
    public Integer value;

    public static DrawingMLSTCoordinate32 parse(String text) {
        DrawingMLSTCoordinate32 result = new DrawingMLSTCoordinate32();
        result.value = Integer.valueOf(text.trim());
        return result;
    }
}
