/*
 * Static helpers that turn VML attribute text into Java values. splitString is the shared
 * splitter: parseIntList and splitArguments build on it, and parsePoint, parseDimension and
 * parseRange build on those. Every list form therefore keeps empty items and fills empty or
 * missing ones with 0.
 */
package com.tf.drawing.vml;

import com.tf.drawing.Argument;
import com.tf.drawing.Range;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Parses the value forms of VML attributes: lists, points, booleans and ranges.
 */
public final class VmlValueParser {

    private VmlValueParser() {
    }

    /** "t", "true", "on" and "1" are true. */
    public static boolean parseBoolean(String s) {
        if (s == null) {
            return false;
        }
        // Matching ignores case after trimming; any other text, including null, gives false.
        String v = s.trim().toLowerCase();
        return v.equals("t") || v.equals("true") || v.equals("on") || v.equals("1");
    }

    /** Splits on the delimiter; empty items are kept as "". */
    public static String[] splitString(String s, String delimiter) {
        ArrayList list = new ArrayList();
        int start = 0;
        int idx;
        // The delimiter is matched literally: "a,,b," gives a, "", b, "", and an empty string
        // gives one empty item.
        while ((idx = s.indexOf(delimiter, start)) >= 0) {
            list.add(s.substring(start, idx).trim());
            start = idx + delimiter.length();
        }
        list.add(s.substring(start).trim());
        return (String[]) list.toArray(new String[list.size()]);
    }

    /** An integer; an empty item is 0 and a decimal is truncated. */
    public static int toInt(String s) {
        String v = s == null ? "" : s.trim();
        if (v.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            // The cast truncates toward zero, so "12.9" gives 12 and "-3.7" gives -3; text that is
            // no number makes Double.parseDouble throw NumberFormatException.
            return (int) Double.parseDouble(v);
        }
    }

    /** "5400,,100" gives 5400, 0, 100. */
    public static int[] parseIntList(String s) {
        String[] items = splitString(s, ",");
        int[] result = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            result[i] = toInt(items[i]);
        }
        return result;
    }

    public static Argument[] splitArguments(String s, String delimiter) {
        String[] items = splitString(s, delimiter);
        Argument[] result = new Argument[items.length];
        for (int i = 0; i < items.length; i++) {
            result[i] = items[i].length() == 0 ? new Argument(0) : Argument.parse(items[i]);
        }
        return result;
    }

    /** "x,y". */
    public static Point parsePoint(String s) {
        int[] v = parseIntList(s);
        // Missing coordinates are 0, so "7" gives (7, 0).
        return new Point(v.length > 0 ? v[0] : 0, v.length > 1 ? v[1] : 0);
    }

    /** "width,height". */
    public static Dimension parseDimension(String s) {
        int[] v = parseIntList(s);
        return new Dimension(v.length > 0 ? v[0] : 0, v.length > 1 ? v[1] : 0);
    }

    /** "min,max", each a number or a formula reference. */
    public static Range parseRange(String s) {
        Argument[] v = splitArguments(s, ",");
        // Missing bounds default to 0, so "5" gives the range 5 to 0.
        return new Range(v.length > 0 ? v[0] : new Argument(0), v.length > 1 ? v[1] : new Argument(0));
    }
}
