package com.tf.thinkdroid.write.viewer.ui;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Turns Arabic letters into their contextual presentation forms before they are measured and
 * drawn. The result always has the length of the input, so character offsets stay valid.
 */
public final class TextShaper {

    private static final ArabicShaping SHAPER = new ArabicShaping(ArabicShaping.LETTERS_SHAPE
            | ArabicShaping.LENGTH_FIXED_SPACES_NEAR | ArabicShaping.TEXT_DIRECTION_LOGICAL);

    private TextShaper() {
    }

    /**
     * Arabic combining marks (harakat, superscript alef); they do not take part in joining, so
     * they are taken out while their neighbours are shaped.
     */
    public static boolean isSplitChar(char c) {
        return (c >= '\u064b' && c <= '\u065f') || c == '\u0670';
    }

    public static String shape(String text) {
        return shape(text, true);
    }

    /**
     * @param splitMarks whether combining marks are taken out before shaping and put back after,
     *            so letters on both sides of a mark still join
     */
    public static String shape(String text, boolean splitMarks) {
        if (text == null || text.length() == 0) {
            return text;
        }
        try {
            if (splitMarks) {
                SplitCharMapper mapper = new SplitCharMapper(text);
                if (mapper.charValues.length > 0) {
                    String letters = SHAPER.shape(new String(mapper.otherValues));
                    return mapper.toMergedString(letters);
                }
            }
            return SHAPER.shape(text);
        } catch (ArabicShapingException e) {
            return text;
        }
    }
}
