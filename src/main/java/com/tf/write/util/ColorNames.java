/*
 * Turns a color string into a java.awt.Color: one of sixteen lowercase names, '#rgb', '#rrggbb' or
 * bare six-digit hex. parseColor first fills the shared name map once, then checks the string with
 * isValidColor, which uses isHexDigits for the '#' forms, and finally decodes it. It returns null
 * for null, for 'auto' and for any string it cannot decode.
 */
package com.tf.write.util;

import java.awt.Color;
import java.util.HashMap;

public final class ColorNames {

    private static HashMap namedColors = new HashMap(16);

    /**
     * The flag is volatile so that the double-checked test in parseColor sees it set only after
     * every entry is in the map.
     */
    private static volatile boolean initialized = false;


    public static java.awt.Color parseColor(String value) {
        java.awt.Color result = null;

        if (!initialized) {
            // The map itself is the lock. The second check stops a thread that waited here from
            // filling the map again.
            synchronized (namedColors) {
                if (!initialized) {
                    namedColors.put("black", new java.awt.Color(0));
                    namedColors.put("navy", new java.awt.Color(128));
                    namedColors.put("maroon", new java.awt.Color(8388608));
                    namedColors.put("olive", new java.awt.Color(8421376));
                    namedColors.put("green", new java.awt.Color(32768));
                    namedColors.put("teal", new java.awt.Color(32896));
                    namedColors.put("blue", new java.awt.Color(255));
                    namedColors.put("gray", new java.awt.Color(8421504));
                    namedColors.put("red", new java.awt.Color(16711680));
                    namedColors.put("purple", new java.awt.Color(8388736));
                    namedColors.put("fuchsia", new java.awt.Color(16711935));
                    namedColors.put("yellow", new java.awt.Color(16776960));
                    namedColors.put("lime", new java.awt.Color(65280));
                    namedColors.put("aqua", new java.awt.Color(65535));
                    namedColors.put("silver", new java.awt.Color(12632256));
                    namedColors.put("white", new java.awt.Color(16777215));

                    initialized = true;
                }
            }
        }

        // The 'auto' check is needed because isValidColor accepts 'auto' but no branch below
        // decodes it.
        if (isValidColor(value) && !"auto".equalsIgnoreCase(value)) {
            String lower = value.toLowerCase();
            String hexValue;
            // Names are matched on the lowercased string here, but isValidColor looks them up as
            // given, so only lowercase names reach this point.
            if (namedColors.containsKey(lower)) {
                result = (java.awt.Color)namedColors.get(lower);
            } else {
                String rHex;
                // The short form doubles each digit: '#f80' becomes 'ff8800', which is 16746496.
                if ((hexValue = lower.toLowerCase()).length() == 4) {
                    rHex = String.valueOf(hexValue.charAt(1));
                    String gHex = String.valueOf(hexValue.charAt(2));
                    String bHex = String.valueOf(hexValue.charAt(3));
                    rHex = rHex + rHex;
                    gHex = gHex + gHex;
                    bHex = bHex + bHex;
                    hexValue = rHex + gHex + bHex;
                    result = new java.awt.Color(Integer.parseInt(hexValue, 16));
                } else if (hexValue.length() == 7) {
                    hexValue = hexValue.substring(1, 7);
                    result = new java.awt.Color(Integer.parseInt(hexValue, 16));
                } else if (hexValue.length() == 6) {
                    result = new java.awt.Color(Integer.parseInt(hexValue, 16));
                }
            }
        }

        return result;
    }

    private static boolean isValidColor(String value) {
        boolean valid = false;

        if (value == null) {
            ;
        } else if ("auto".equalsIgnoreCase(value)) {
            valid = true;
        } else if (namedColors.containsKey(value)) {
            valid = true;
        } else if (value.length() == 4 && value.charAt(0) == '#' && isHexDigits(value.substring(1, 4))) {
            valid = true;
        } else if (value.length() == 7 && value.charAt(0) == '#' && isHexDigits(value.substring(1, 7))) {
            valid = true;
        } else {
            // Any other string counts as valid if it parses as base-16 and falls within
            // 0..16777215; a NumberFormatException leaves it invalid.
            try {
                int colorValue = Integer.parseInt(value, 16);
                if (colorValue < 0 || colorValue > 16777215) {
                    return false;
                }

                valid = true;
            } catch (NumberFormatException e) {
            }
        }

        return valid;
    }

    private static boolean isHexDigits(String str) {
        boolean valid = false;
        String normalized = str.toLowerCase();

        // Returns false at the first character that is neither a digit nor a letter a–f after
        // lowercasing.
        for (int i = 0; i < normalized.length(); i++) {
            char ch = normalized.charAt(i);
            boolean isHex = Character.isDigit(ch) ? true : ch >= 'a' && ch <= 'f' || ch >= 'A' && ch <= 'F' ? true: false;
            if (!isHex) {
                return valid;
            }
        }

        valid = true;
        return valid;
    }
}
