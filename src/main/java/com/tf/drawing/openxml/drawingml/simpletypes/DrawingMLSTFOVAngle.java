package com.tf.drawing.openxml.drawingml.simpletypes;

import java.io.Serializable;

/**
 * A field-of-view angle in 60,000ths of a degree. ST_FOVAngle
 */
public class DrawingMLSTFOVAngle implements Serializable {
    public Integer value;

    public static DrawingMLSTFOVAngle parse(String text) {
        DrawingMLSTFOVAngle result = new DrawingMLSTFOVAngle();
        result.value = Integer.valueOf(text.trim());
        return result;
    }
}
