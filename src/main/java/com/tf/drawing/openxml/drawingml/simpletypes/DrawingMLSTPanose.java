/*
 * Holds a 10-byte value parsed from a hex string with HexBinary, which stores twenty digits.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.HexBinary;

import java.io.Serializable;

/**
 * DrawingML Panose. ST_Panose
 */
public class DrawingMLSTPanose implements Serializable {
    private static final long serialVersionUID = -1522082536881185649L;
    private HexBinary value;

    public DrawingMLSTPanose() {
        value = null;
    }

    public static DrawingMLSTPanose parse(String pan) {
        HexBinary hexBinary = new HexBinary(10);
        // A NumberFormatException from setValue is thrown here, before the try block, so it
        // reaches the caller instead of being logged.
        hexBinary.setValue(pan);
        DrawingMLSTPanose result = new DrawingMLSTPanose();
        try {
            if (hexBinary.getByteLength() != 10) {
                throw new Exception("Invalid input value");
            }

            // When the check passes, the HexBinary is kept. After a logged failure, value stays
            // null.
            result.value = hexBinary;
        } catch (Exception e) {
            TFLog.d(Category.DRAWING, e.getMessage(), e);
        }

        return result;
    }
}
