/*
 * Holds whatever DrawingMLSTPercentage.parse returns for the text, one level down, so readers go
 * through the nested object; exceptions from that parse pass straight to the caller.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

import java.io.Serializable;

/**
 * A non-negative percentage in thousandths of a percent. ST_PositivePercentage
 */
public class DrawingMLSTPositivePercentage implements Serializable {
    public DrawingMLSTPercentage value;

    public static DrawingMLSTPositivePercentage parse(String text) {
        DrawingMLSTPositivePercentage result = new DrawingMLSTPositivePercentage();
        result.value = DrawingMLSTPercentage.parse(text);
        return result;
    }
}
