package com.tf.write.constant;

/** WordML number formats (w:nfc, w:fmt), indexed by code (23 = bullet). */
public final class NumberFormatValues {
    private NumberFormatValues() {}
    public static final String[] NAMES = BorderNames.NAMES;
}
