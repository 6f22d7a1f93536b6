/*
 * Holds a text run's start and end offsets, width, ascent and style.
 */
package com.tf.thinkdroid.show.text;

public final class GlyphRunInfo {
    int startOffset;
    int endOffset;

    float width;
    float ascent;
    TextStyle style = null;
}
