package com.tf.write.util;

/**
 * Vertical metrics of a font, in the same units as the character widths of {@link CharWidthCache}:
 * the distance above the baseline, below it, and the extra line gap.
 */
public class TextMetrics {
    public float ascent;
    public float descent;
    public float leading;

    public TextMetrics() {
    }

    public TextMetrics(float ascent, float descent, float leading) {
        this.ascent = ascent;
        this.descent = descent;
        this.leading = leading;
    }

    /** The height of a line set in this font: ascent, descent and leading together. */
    public final float getHeight() {
        return ascent + descent + leading;
    }
}
