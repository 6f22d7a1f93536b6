package com.tf.drawing.openxml.drawingml.simpletypes;

import java.io.Serializable;

/**
 * A percentage from -100% to 100% in thousandths of a percent. ST_FixedPercentage
 */
public class DrawingMLSTFixedPercentage implements Serializable {
    public DrawingMLSTPercentage value;

    public static DrawingMLSTFixedPercentage parse(String text) {
        DrawingMLSTFixedPercentage result = new DrawingMLSTFixedPercentage();
        result.value = DrawingMLSTPercentage.parse(text);
        return result;
    }
}
