/*
 * Parses trimmed text with Integer.valueOf into a boxed value, so " 457200 " gives 457200;
 * non-integer text throws NumberFormatException to the caller.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

import java.io.Serializable;

/**
 * A non-negative 32-bit coordinate in EMUs. ST_PositiveCoordinate32
 */
public class DrawingMLSTPositiveCoordinate32 implements Serializable {
    public Integer value;

    public static DrawingMLSTPositiveCoordinate32 parse(String text) {
        DrawingMLSTPositiveCoordinate32 result = new DrawingMLSTPositiveCoordinate32();
        result.value = Integer.valueOf(text.trim());
        return result;
    }
}
