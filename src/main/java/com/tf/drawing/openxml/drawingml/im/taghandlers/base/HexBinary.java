/*
 * Holds a fixed number of bytes as a hex string of two digits per byte. setIntValue pads a number
 * to that width. setValue stores a string of exactly that width as it is and parses any other
 * length. toInt reads the digits back as a number.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers.base;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;

import java.io.Serializable;

/**
 * Fixed-length hexadecimal value, stored as a zero-padded string of two digits per byte.
 */
public class HexBinary implements Serializable {

    private static final long serialVersionUID = 6321344896303268534L;
    private int digitCount = 0;
    private String value = null;

    public HexBinary(int byteLength) {
        // For example, 3 bytes gives 6 digits.
        digitCount = byteLength * 2;
    }

    public final int getByteLength() {
        return digitCount / 2;
    }

    public final void setIntValue(int intValue) {
        try {
            String hexValue = Integer.toHexString(intValue);

            // A value needing more digits than allowed is logged, and the stored value stays as it
            // was. Any negative int is such a value for 3 bytes, because toHexString gives eight
            // digits.
            if (hexValue.length() > digitCount) {
                throw new Exception("Invalid input value");
            }

            String tempValue = hexValue;
            // Left-pads with zeros. For example, 255 with 3 bytes gives "ff", which becomes
            // "0000ff".
            for (int i = 0; i < digitCount - hexValue.length(); i++) {
                tempValue = "0" + tempValue;
            }

            value = tempValue;
        } catch (Exception e) {
            TFLog.d(Category.DRAWING, e.getMessage(), e);
        }
    }

    public final void setValue(String stringValue) {
        if (stringValue == null) {
            return;
        }

        // A string of exactly the right width is stored without checking its digits. Any other
        // length goes through parseInt, whose NumberFormatException is not caught here, and is
        // stored lowercase and padded.
        if (stringValue.length() == digitCount) {
            this.value = stringValue;
        } else {
            int value = Integer.parseInt(stringValue, 16);

            setIntValue(value);
        }
    }

    public final int toInt() {
        // Needs a value to have been set, since parseLong(null) throws NumberFormatException.
        return (int) Long.parseLong(value, 16);
    }

}
