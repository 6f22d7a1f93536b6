/*
 * Parses trimmed text as an int with Integer.valueOf, so " 3 " gives 3; non-integer text throws
 * NumberFormatException to the caller.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

import java.io.Serializable;

/**
 * An index into a style matrix list. ST_StyleMatrixColumnIndex
 */
public class DrawingMLSTStyleMatrixColumnIndex implements Serializable {
    public Integer value;

    public static DrawingMLSTStyleMatrixColumnIndex parse(String text) {
        DrawingMLSTStyleMatrixColumnIndex result = new DrawingMLSTStyleMatrixColumnIndex();
        result.value = Integer.valueOf(text.trim());
        return result;
    }
}
