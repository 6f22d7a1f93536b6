package com.tf.thinkdroid.show.findreplace;

/**
 * The plain text matching of the show viewer's find: case and whole-word options are applied by
 * the searcher.
 */
public final class TextMatcher implements ParseContext {
    public TextMatcher() {
    }
}
