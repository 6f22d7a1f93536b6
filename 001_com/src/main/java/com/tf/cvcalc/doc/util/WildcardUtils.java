package com.tf.cvcalc.doc.util;

public class WildcardUtils {
    public static boolean hasWildcard(String arg0) { return false; }
}
