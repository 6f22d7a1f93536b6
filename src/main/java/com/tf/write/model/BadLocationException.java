package com.tf.write.model;

/**
 * Thrown when an offset lies outside the text of a story.
 */
public class BadLocationException extends Exception {
    private final int offs;

    public BadLocationException(String s, int offs) {
        super(s);
        this.offs = offs;
    }

    public final int offsetRequested() {
        return offs;
    }
}
