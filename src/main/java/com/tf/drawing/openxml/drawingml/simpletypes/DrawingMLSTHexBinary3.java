/*
 * Wraps a 3-byte HexBinary. parse fills it through HexBinary.setValue, and getColor turns it into
 * an opaque java.awt.Color.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

import com.tf.drawing.openxml.drawingml.im.taghandlers.base.HexBinary;

import java.io.Serializable;

/**
 * DrawingML HexBinary Type of three bytes. ST_HexBinary3
 */
public class DrawingMLSTHexBinary3 implements Serializable {
    private static final long serialVersionUID = -1174826039595779964L;
    private HexBinary value;

    public DrawingMLSTHexBinary3() {
        value = null;
    }

    public static DrawingMLSTHexBinary3 parse(String hex3) {
        DrawingMLSTHexBinary3 result = new DrawingMLSTHexBinary3();
        result.value = null;
        HexBinary tempValue = new HexBinary(3);
        tempValue.setValue(hex3);
        result.value = tempValue;

        return result;
    }

    public final HexBinary getBinary() {
        return value;
    }

    /** The three bytes as an opaque RGB colour. */
    public final java.awt.Color getColor() {
        // Color(int) reads the low 24 bits as red, green and blue with full alpha. For example,
        // "00ff00" gives 65280, which is pure green.
        return new java.awt.Color(value.toInt());
    }

    public final void reset(int length) {
        // Replaces the value with a 3-byte zero, "000000", so getColor then gives black.
        value = new HexBinary(3);
        value.setIntValue(0);
    }
}
