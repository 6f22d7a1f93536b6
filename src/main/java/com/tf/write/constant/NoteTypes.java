package com.tf.write.constant;

/** WordML note types (w:type of w:footnote/w:endnote), indexed by code. */
public final class NoteTypes {
    private NoteTypes() {}
    public static final String[] TYPE_NAMES = { "normal", "separator", "continuation-separator", "continuation-notice" };
}
