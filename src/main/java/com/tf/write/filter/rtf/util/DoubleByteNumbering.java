package com.tf.write.filter.rtf.util;

/**
 * The number formats of the RTF double-byte numbering words (\pgndbnum, \pgndbnumd, \pgndbnumt,
 * \pgndbnumk and their footnote and endnote forms). Which format a word means depends on the
 * language of the text: the same word gives Japanese, Korean or Chinese numerals.
 */
public final class DoubleByteNumbering {
    /** index 0 dbnum1, 1 dbnum2, 2 dbnum3, 3 dbnum4 */
    private static final int[] JAPANESE = {10, 11, 16, 17};
    private static final int[] KOREAN = {41, 42, 43, 44};
    private static final int[] CHINESE_SIMPLIFIED = {37, 39, 38, 10};
    private static final int[] CHINESE_TRADITIONAL = {33, 35, 34, 36};

    private DoubleByteNumbering() {
    }

    /**
     * @param kind 0 for dbnum1, 1 for dbnum2, 2 for dbnum3, 3 for dbnum4
     * @param languageId a Windows language id; its primary language picks the numerals
     * @return the number format code
     */
    public static int getFormat(int kind, int languageId) {
        if (kind < 0 || kind > 3) {
            return 0;
        }
        int[] formats;
        switch (languageId & 0x3ff) {
        case 0x12: // Korean
            formats = KOREAN;
            break;
        case 0x04: // Chinese: Taiwan, Hong Kong and Macao use traditional numerals
            formats = (languageId == 0x0404 || languageId == 0x0c04 || languageId == 0x1404)
                    ? CHINESE_TRADITIONAL : CHINESE_SIMPLIFIED;
            break;
        default:
            formats = JAPANESE;
            break;
        }
        return formats[kind];
    }
}
