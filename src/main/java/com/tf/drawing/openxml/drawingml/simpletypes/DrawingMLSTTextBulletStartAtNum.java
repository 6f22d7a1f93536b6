/*
 * Parses trimmed text as an int with Integer.valueOf, so " 5 " gives 5; non-integer text throws
 * NumberFormatException to the caller.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

import java.io.Serializable;

/**
 * The first number of an auto-numbered bullet. ST_TextBulletStartAtNum
 */
public class DrawingMLSTTextBulletStartAtNum implements Serializable {
    public Integer value;

    public static DrawingMLSTTextBulletStartAtNum parse(String text) {
        DrawingMLSTTextBulletStartAtNum result = new DrawingMLSTTextBulletStartAtNum();
        result.value = Integer.valueOf(text.trim());
        return result;
    }
}
