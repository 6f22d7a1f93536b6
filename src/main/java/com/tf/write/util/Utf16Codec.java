package com.tf.write.util;

import com.tf.base.TFLog;

import java.io.UnsupportedEncodingException;

/**
 * Converts between strings and UTF-16LE byte arrays.
 */
public final class Utf16Codec {

    /**
     * transform byte array to String
     * 
     * @param bytes
     *            byte array
     * @return String
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("bytes must be not null.");
        }

        String value = null;
        try {
            // UTF-16LE uses two bytes per UTF-16 unit, low byte first, with no byte-order mark;
            // for example, "AB" encodes as 41 00 42 00. Every Java platform must support this
            // charset, so the null result after the catch is not expected.
            value = new String(bytes, "UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            TFLog.d(TFLog.Category.WRITE, e.getMessage(), e);
        }

        return value;
    }

    /**
     * transform String to byte array
     * 
     * @param value
     *            string
     * @return byte array
     */
    public static byte[] stringToBytes(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        byte[] bytes = null;
        try {
            bytes = value.getBytes("UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            TFLog.d(TFLog.Category.WRITE, e.getMessage(), e);
        }

        return bytes;
    }
}
