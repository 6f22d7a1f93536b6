package com.tf.write.constant;

/** WordML text directions (w:textDirection), indexed by code. */
public final class TextDirectionConstants {
    private TextDirectionConstants() {}
    public static final String[] TEXT_DIRECTION_NAMES = LayoutNames.TEXT_FLOWS;
}
