package com.tf.write.constant;

/** WordML document settings, indexed by code. */
public final class WordValues {
    private WordValues() {}
    /** w:characterSpacingControl. */
    public static final String[] CHARACTER_SPACING_CONTROL_VALUES = { "DontCompress", "CompressPunctuation", "CompressPunctuationAndJapaneseKana" };
}
