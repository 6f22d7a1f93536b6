package com.tf.write.constant;

/**
 * WordML names of tab stop settings, indexed by code.
 */
public interface WriterConstants {
    /** w:val of w:tab. */
    String[] TAB_ALIGNMENTS = { "left", "center", "right", "decimal", "bar", "clear", "list" };
    String[] TAB_ALIGN_NAMES = TAB_ALIGNMENTS;

    /** w:leader of w:tab. */
    String[] TAB_LEADERS = { "none", "dot", "hyphen", "underscore", "heavy", "middle-dot" };

    /** What a tab position is measured from. */
    String[] TAB_RELATIVE_TO = { "margin", "indent" };
}
