package com.tf.write.constant;

/** WordML footnote and endnote settings, indexed by code. */
public final class NoteValues {
    private NoteValues() {}
    /** w:pos. */
    public static final String[] POSITIONS = FootnoteTypeNames.POSITION_NAMES;
    /** w:numRestart. */
    public static final String[] RESTART_RULES = { "continuous", "each-sect", "each-page" };
}
