package com.tf.write.constant;

/**
 * WordML names of footnote and endnote settings, indexed by code.
 */
public interface FootnoteTypeNames {
    /** w:type of a footnote or endnote. */
    String[] TYPE_NAMES = { "normal", "separator", "continuation-separator", "continuation-notice" };
    String[] names = TYPE_NAMES;

    /** w:pos of w:footnotePr and w:endnotePr. */
    String[] POSITION_NAMES = { "page-bottom", "beneath-text", "sect-end", "doc-end" };
    String[] positionNames = POSITION_NAMES;

    /** w:numRestart. */
    String[] RESTART_NAMES = { "continuous", "each-sect", "each-page" };
    String[] restartNames = RESTART_NAMES;
}
