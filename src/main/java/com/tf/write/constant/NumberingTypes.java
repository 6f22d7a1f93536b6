package com.tf.write.constant;

/** WordML number formats for the writer, the same table as NumberFormatValues. */
public final class NumberingTypes {
    private NumberingTypes() {}
    public static final String[] numberingMap = BorderNames.NAMES;
}
