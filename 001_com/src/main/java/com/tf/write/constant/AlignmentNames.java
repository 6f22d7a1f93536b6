package com.tf.write.constant;

/**
 * WordML page orientation names (w:orient), indexed by code.
 */
public final class AlignmentNames {
    private AlignmentNames() {
    }

    public static final String[] ORIENTATIONS = { "portrait", "landscape" };
}
