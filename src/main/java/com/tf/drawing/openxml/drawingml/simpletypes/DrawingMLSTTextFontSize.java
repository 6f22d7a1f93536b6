package com.tf.drawing.openxml.drawingml.simpletypes;

import java.io.Serializable;

/**
 * Text font size in hundredths of a point. ST_TextFontSize
 */
public class DrawingMLSTTextFontSize implements Serializable {
    public Integer value;

    public static DrawingMLSTTextFontSize parse(String text) {
        DrawingMLSTTextFontSize result = new DrawingMLSTTextFontSize();
        result.value = Integer.valueOf(text.trim());
        return result;
    }
}
