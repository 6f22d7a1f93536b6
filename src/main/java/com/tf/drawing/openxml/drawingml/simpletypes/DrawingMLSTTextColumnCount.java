/*
 * Reads trimmed text as a boxed int, so " 2 " gives 2; text that is not an integer throws
 * NumberFormatException.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

import java.io.Serializable;

/**
 * The number of text columns. ST_TextColumnCount
 */
public class DrawingMLSTTextColumnCount implements Serializable {
    public Integer value;

    public static DrawingMLSTTextColumnCount parse(String text) {
        DrawingMLSTTextColumnCount result = new DrawingMLSTTextColumnCount();
        result.value = Integer.valueOf(text.trim());
        return result;
    }
}
