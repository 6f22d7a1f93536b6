package com.tf.write;

/**
 * Names of the system properties that override the default run fonts of a new or loaded Write
 * document.
 */
public final class FontPropertyKeys {
    public static final String ASCII = "tfo.write.font.ascii";
    public static final String HANSI = "tfo.write.font.hansi";
    public static final String COMPLEX_SCRIPT = "tfo.write.font.cs";
    public static final String FAREAST = "tfo.write.font.fareast";

    private FontPropertyKeys() {
    }
}
