/*
 * Parses trimmed text with Long.valueOf, so " 4294967295 " gives 4294967295, too large for an int;
 * bad text throws NumberFormatException.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

import java.io.Serializable;

/**
 * The id of a drawing element. ST_DrawingElementId
 */
public class DrawingMLSTDrawingElementId implements Serializable {
    public Long value;

    public static DrawingMLSTDrawingElementId parse(String text) {
        DrawingMLSTDrawingElementId result = new DrawingMLSTDrawingElementId();
        result.value = Long.valueOf(text.trim());
        return result;
    }
}
