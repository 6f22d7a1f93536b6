/*
 * Wraps the result of DrawingMLSTPercentage.parse for the same text, so the number is read through
 * the nested percentage object; any exception from that parse reaches the caller.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

import java.io.Serializable;

/**
 * A percentage from 0% to 100%. ST_PositiveFixedPercentage
 */
public class DrawingMLSTPositiveFixedPercentage implements Serializable {
    public DrawingMLSTPercentage value;

    public static DrawingMLSTPositiveFixedPercentage parse(String text) {
        DrawingMLSTPositiveFixedPercentage result = new DrawingMLSTPositiveFixedPercentage();
        result.value = DrawingMLSTPercentage.parse(text);
        return result;
    }
}
