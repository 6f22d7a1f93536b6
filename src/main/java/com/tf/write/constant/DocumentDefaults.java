package com.tf.write.constant;

/** Defaults of document settings. */
public final class DocumentDefaults {
    private DocumentDefaults() {}
    public static final int PIXELS_PER_INCH = 96;
}
