/*
 * Mutable wrapper around one string; wrap builds a holder already set to the given value, which
 * may be null.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers.base;

/**
 * Holds a string value.
 */
public final class StringHolder {
    public String value;

    public static StringHolder wrap(String value) {
        StringHolder result = new StringHolder();
        result.value = value;
        return result;
    }
}
