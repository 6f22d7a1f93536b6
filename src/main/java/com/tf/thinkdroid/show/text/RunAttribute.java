package com.tf.thinkdroid.show.text;

/**
 * The underline of a text run: its type (0 none) and ARGB colour.
 */
public final class RunAttribute {
    public final int type;
    public final int color;

    public RunAttribute(int type, int color) {
        this.type = type;
        this.color = color;
    }
}
