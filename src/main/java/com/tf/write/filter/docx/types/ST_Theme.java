/*
 * Identifies the eight major and minor theme font slots and carries no numeric code, unlike most
 * enums in this package. Besides parsing from a string, each constant reports through isMajor
 * whether it belongs to the major set. Through getAttributeName it reports which attribute name
 * goes with its script.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Identifier for Major or Minor Theme Font
 */
public enum ST_Theme {
    majorEastAsia,
    majorBidi,
    majorAscii,
    majorHAnsi,
    minorEastAsia,
    minorBidi,
    minorAscii,
    minorHAnsi;


    /**
     * Returns theme from string.
     */
    public static ST_Theme parseTheme(String str) {
        return EnumParser.parse(ST_Theme.class, str, null);
    }


    /**
     * Returns attribute name.
     */
    public final String getAttributeName() {
        // Ascii and HAnsi slots both map to "val", East Asia slots to "eastAsia" and Bidi slots to
        // "bidi"; for example, minorBidi yields "bidi". Every constant has a case, and the
        // trailing return exists because Java requires a return after a switch statement.
        switch (this) {
            case majorAscii:
            case minorAscii:
                return "val";

            case majorHAnsi:
            case minorHAnsi:
                return "val";

            case majorEastAsia:
            case minorEastAsia:
                return "eastAsia";

            case majorBidi:
            case minorBidi:
                return "bidi";
        }

        return "val";
    }


    /**
     * Returns true for a major theme font, false otherwise.
     */
    public final boolean isMajor() {
        // Only the four major constants reach the true branch; every minor constant falls out of
        // the switch to the false return.
        switch (this) {
            case majorAscii:
            case majorHAnsi:
            case majorEastAsia:
            case majorBidi:
                return true;
        }

        return false;
    }

}
