package com.tf.thinkdroid.common.text;

/**
 * The text behind a {@link TextContentEditable}: a document that is read and edited in place.
 */
public interface TextContent {
    char charAt(int index);

    int length();

    CharSequence subSequence(int start, int end);

    /** Inserts tb[tbstart, tbend) at start. */
    void replace(int start, CharSequence tb, int tbstart, int tbend);

    void delete(int start, int end);

    String toString();
}
