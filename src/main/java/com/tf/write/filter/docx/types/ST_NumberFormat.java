/*
 * Maps each list-numbering format name to a fixed int code: every constant overrides getValue with
 * a literal, and parse hands a string to EnumParser with decimal as the last argument. A caller
 * gets a constant from parse and then reads its code, so the codes, not the declaration order, are
 * what leave this enum. The 60 constants use 0 to 39 and 41 to 60, each code once, so a table
 * indexed by code needs 61 slots with slot 40 left empty.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Codes run 0 to 39 in declaration order and then skip 40. From koreanDigital on, declaration
 * order and code diverge, so ordinal() cannot stand in for getValue.
 */
public enum ST_NumberFormat {

    /**
     * Code 0, and the constant that parse passes to EnumParser; its ordinal() is also 0, the first
     * of the forty constants from here through chineseCountingThousand whose ordinal and code
     * agree.
     */
    decimal {
        @Override
        public final int getValue() {
            return 0;
        }
    },
    upperRoman {
        @Override
        public final int getValue() {
            return 1;
        }
    },
    lowerRoman {
        @Override
        public final int getValue() {
            return 2;
        }
    },
    upperLetter {
        @Override
        public final int getValue() {
            return 3;
        }
    },
    lowerLetter {
        @Override
        public final int getValue() {
            return 4;
        }
    },
    /**
     * The constant named ordinal is unrelated to Enum.ordinal(); ordinal.ordinal() and
     * ordinal.getValue() both give 5 only because it is the sixth constant declared.
     */
    ordinal {
        @Override
        public final int getValue() {
            return 5;
        }
    },
    cardinalText {
        @Override
        public final int getValue() {
            return 6;
        }
    },
    ordinalText {
        @Override
        public final int getValue() {
            return 7;
        }
    },
    hex {
        @Override
        public final int getValue() {
            return 8;
        }
    },
    chicago {
        @Override
        public final int getValue() {
            return 9;
        }
    },
    ideographDigital {
        @Override
        public final int getValue() {
            return 10;
        }
    },
    japaneseCounting {
        @Override
        public final int getValue() {
            return 11;
        }
    },
    aiueo {
        @Override
        public final int getValue() {
            return 12;
        }
    },
    iroha {
        @Override
        public final int getValue() {
            return 13;
        }
    },
    decimalFullWidth {
        @Override
        public final int getValue() {
            return 14;
        }
    },
    decimalHalfWidth {
        @Override
        public final int getValue() {
            return 15;
        }
    },
    japaneseLegal {
        @Override
        public final int getValue() {
            return 16;
        }
    },
    japaneseDigitalTenThousand {
        @Override
        public final int getValue() {
            return 17;
        }
    },
    decimalEnclosedCircle {
        @Override
        public final int getValue() {
            return 18;
        }
    },
    /**
     * decimalFullWidth2 is its own constant with code 19, not an alias of decimalFullWidth.
     */
    decimalFullWidth2 {
        @Override
        public final int getValue() {
            return 19;
        }
    },
    aiueoFullWidth {
        @Override
        public final int getValue() {
            return 20;
        }
    },
    irohaFullWidth {
        @Override
        public final int getValue() {
            return 21;
        }
    },
    decimalZero {
        @Override
        public final int getValue() {
            return 22;
        }
    },
    /**
     * bullet has code 23 and ordinal 23, so it sits inside the leading block where the two agree.
     */
    bullet {
        @Override
        public final int getValue() {
            return 23;
        }
    },
    ganada {
        @Override
        public final int getValue() {
            return 24;
        }
    },
    chosung {
        @Override
        public final int getValue() {
            return 25;
        }
    },
    decimalEnclosedFullstop {
        @Override
        public final int getValue() {
            return 26;
        }
    },
    decimalEnclosedParen {
        @Override
        public final int getValue() {
            return 27;
        }
    },
    decimalEnclosedCircleChinese {
        @Override
        public final int getValue() {
            return 28;
        }
    },
    ideographEnclosedCircle {
        @Override
        public final int getValue() {
            return 29;
        }
    },
    ideographTraditional {
        @Override
        public final int getValue() {
            return 30;
        }
    },
    ideographZodiac {
        @Override
        public final int getValue() {
            return 31;
        }
    },
    ideographZodiacTraditional {
        @Override
        public final int getValue() {
            return 32;
        }
    },
    taiwaneseCounting {
        @Override
        public final int getValue() {
            return 33;
        }
    },
    ideographLegalTraditional {
        @Override
        public final int getValue() {
            return 34;
        }
    },
    taiwaneseCountingThousand {
        @Override
        public final int getValue() {
            return 35;
        }
    },
    taiwaneseDigital {
        @Override
        public final int getValue() {
            return 36;
        }
    },
    chineseCounting {
        @Override
        public final int getValue() {
            return 37;
        }
    },
    chineseLegalSimplified {
        @Override
        public final int getValue() {
            return 38;
        }
    },
    chineseCountingThousand {
        @Override
        public final int getValue() {
            return 39;
        }
    },
    /**
     * No constant returns 40, so the codes resume at 41 here.
     */
    koreanDigital {
        // koreanDigital.ordinal() is 40 while this returns 41, the first constant where ordinal
        // and code part.
        @Override
        public final int getValue() {
            return 41;
        }
    },
    koreanCounting {
        @Override
        public final int getValue() {
            return 42;
        }
    },
    koreanLegal {
        @Override
        public final int getValue() {
            return 43;
        }
    },
    /**
     * koreanDigital2 is a separate constant from koreanDigital, with code 44 and ordinal 43.
     */
    koreanDigital2 {
        @Override
        public final int getValue() {
            return 44;
        }
    },
    /**
     * vietnameseCounting returns 56, but the next four constants return 58, 59, 60 and 57, so the
     * tail is not sorted by code.
     */
    vietnameseCounting {
        @Override
        public final int getValue() {
            // ordinal() here is 44, twelve below the code.
            return 56;
        }
    },
    russianLower {
        @Override
        public final int getValue() {
            return 58;
        }
    },
    russianUpper {
        @Override
        public final int getValue() {
            return 59;
        }
    },
    /**
     * none has the highest code, 60, although more constants are declared after it.
     */
    none {
        // none has ordinal 47 but code 60, which equals the number of constants; no constant
        // returns a higher code.
        @Override
        public final int getValue() {
            return 60;
        }
    },
    /**
     * numberInDash fills 57, between vietnameseCounting (56) and russianLower (58).
     */
    numberInDash {
        @Override
        public final int getValue() {
            // ordinal() here is 48, nine above the code.
            return 57;
        }
    },
    /**
     * The Hebrew, Arabic, Hindi and Thai constants cover 45 to 55. hebrew2 is 47 and arabicAlpha
     * is 46, so neighbours here swap codes.
     */
    hebrew1 {
        // hebrew1 has ordinal 49 and code 45; from here to thaiCounting each code is the ordinal
        // minus 4, except hebrew2 (ordinal 50, code 47) and arabicAlpha (ordinal 51, code 46).
        @Override
        public final int getValue() {
            return 45;
        }
    },
    hebrew2 {
        @Override
        public final int getValue() {
            return 47;
        }
    },
    arabicAlpha {
        @Override
        public final int getValue() {
            return 46;
        }
    },
    arabicAbjad {
        @Override
        public final int getValue() {
            return 48;
        }
    },
    hindiVowels {
        @Override
        public final int getValue() {
            return 49;
        }
    },
    hindiConsonants {
        @Override
        public final int getValue() {
            return 50;
        }
    },
    hindiNumbers {
        @Override
        public final int getValue() {
            return 51;
        }
    },
    hindiCounting {
        @Override
        public final int getValue() {
            return 52;
        }
    },
    thaiLetters {
        @Override
        public final int getValue() {
            return 53;
        }
    },
    thaiNumbers {
        @Override
        public final int getValue() {
            return 54;
        }
    },
    thaiCounting {
        @Override
        public final int getValue() {
            // thaiCounting is declared last with ordinal 59, yet its code 55 is below none's 60,
            // so the last constant does not hold the largest code.
            return 55;
        }
    };

    /**
     * A name reaches its code by parse followed by getValue on the result, e.g. a string that
     * EnumParser resolves to thaiNumbers ends as 54.
     */
    public static ST_NumberFormat parse(String s) {
        // decimal, code 0, is EnumParser's last argument here.
        return EnumParser.parse(ST_NumberFormat.class, s, decimal);
    }

    /**
     * Every constant has a distinct code. A new constant needs an unused number, and 40 is
     * currently taken by none.
     */
    public abstract int getValue();
}
