/*
 * Maps each number format code to its WordML name. The code is the array index, so code 0 gives
 * "decimal", code 23 gives "bullet" and code 60 gives "thai-counting".
 */
package com.tf.write.constant;

/**
 * The WordML number format names (w:fmt, w:numFmt), indexed by format code 0 to 60.
 */
public interface BorderNames {

    /**
     * The order is the encoding. Inserting or moving a name shifts every later code, and a code
     * outside 0 to 60 throws ArrayIndexOutOfBoundsException on lookup.
     */
    String[] NAMES = {
        "decimal", "upper-roman", "lower-roman", "upper-letter", "lower-letter", "ordinal",
        "cardinal-text", "ordinal-text", "hex", "chicago", "ideograph-digital",
        "japanese-counting", "aiueo", "iroha", "decimal-full-width", "decimal-half-width",
        "japanese-legal", "japanese-digital-ten-thousand", "decimal-enclosed-circle",
        "decimal-full-width2", "aiueo-full-width", "iroha-full-width", "decimal-zero", "bullet",
        "ganada", "chosung", "decimal-enclosed-fullstop", "decimal-enclosed-paren",
        "decimal-enclosed-circle-chinese", "ideograph-enclosed-circle", "ideograph-traditional",
        "ideograph-zodiac", "ideograph-zodiac-traditional", "taiwanese-counting",
        "ideograph-legal-traditional", "taiwanese-counting-thousand", "taiwanese-digital",
        "chinese-counting", "chinese-legal-simplified", "chinese-counting-thousand",
        "chinese-not-impl", "korean-digital", "korean-counting", "korean-legal",
        "korean-digital2", "vietnamese-counting", "russian-lower", "russian-upper", "none",
        "number-in-dash", "hebrew-1", "hebrew-2", "arabic-alpha", "arabic-abjad", "hindi-vowels",
        "hindi-consonants", "hindi-numbers", "hindi-counting", "thai-letters", "thai-numbers",
        "thai-counting" };

    /**
     * These aliases hold the same array object as NAMES, so a change written through any one of
     * them is seen by all of them and by NumberFormatValues.NAMES.
     */
    String[] names = NAMES;
    String[] formats = NAMES;
    String[] NUMBER_FORMATS = NAMES;
    String[] PAGE_NUMBER_FORMATS = NAMES;
}
