package com.tf.show.util;

import com.tf.common.font.FontManager;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FontSlot;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.text.AttributeSet2;
import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.MutableAttributeSet;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextAttributes;
import com.tf.show.doc.text.TextLanguage;

import java.awt.Insets;

/**
 * Text helpers for list numbering, font names and special characters.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class TextNumberingUtil {

    /** a default inset */
    public static Insets DEFAULT_INSETS = new Insets(10, 10, 10, 10);

    /** the predefined sizes */
    public static final float[] SIZES_TABLE = {8, 9, 10, 12, 14, 16, 18, 20, 24, 28, 32, 36, 40, 44,
                                               48, 54, 60, 66, 72, 80, 88, 96};

    /**
     * the roman table
     */
    private static final String[] ROMAN_ONES = new String[] {
                                                             "", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX"
    };

    /**
     * Formats a number for the given numbering format.
     * 
     * @param format
     * @param number
     * @param left
     * @return
     */
    public static String formatNumber(int format, int number, boolean left) {
        // The left flag puts the delimiter before the number, otherwise after it, so the default
        // case gives "7." or ".7" for 7. Unlisted formats fall to the default.
        switch (format) {
            case 65537: {
                // Only the letters change case and the delimiter stays, so 28 gives "BB.".
                return formatAlphaLabel(number, left).toUpperCase();
            }
            case 1: {
                return formatAlphaLabel(number, left);
            }
            case 458753: {
                return toRoman(number, left);
            }
            case 393217: {
                return toRoman(number, left).toLowerCase();
            }
            case 131073: {
                // Parenthesised forms put only '(' before or only ')' after, never both, so 3
                // gives "(3" or "3)".
                StringBuffer b = new StringBuffer();
                if (left) {
                    b.append('(');
                    appendDigits(number, b);
                }
                else {
                    appendDigits(number, b);
                    b.append(')');
                }
                return b.toString();
            }
            case 589825: {
                StringBuffer b = new StringBuffer();
                if (left) {
                    b.append('(');
                    appendAlpha(number, b);
                }
                else {
                    appendAlpha(number, b);
                    b.append(')');
                }
                return b.toString();
            }
            case 1769473: {
                // Gives the same text as the 393217 case.
                return toRoman(number, left).toLowerCase();
            }
            case 1179649: {
                StringBuffer b = new StringBuffer();
                char[] buffer = new char[] {
                                            (char) 0x2460, (char) 0x2461, (char) 0x2462, (char) 0x2463, (char) 0x2464,
                                            (char) 0x2465, (char) 0x2466, (char) 0x2467, (char) 0x2468, (char) 0x2469,
                };

                // Numbers 1 to 10 take one character from the ten-entry table; 0 or less indexes
                // below it and throws, and 11 and up fall back to plain digits.
                if (number < 11) {
                    b.append(buffer[number - 1]);
                }
                else {
                    appendDigits(number, b);
                }

                return b.toString();
            }
            default: {
                StringBuffer b = new StringBuffer();

                if (left) {
                    b.append('.');
                    appendDigits(number, b);
                }
                else {
                    appendDigits(number, b);
                    b.append('.');
                }

                return b.toString();
            }
        }
    }

    private static String formatAlphaLabel(int number, boolean left) {
        StringBuffer b = new StringBuffer();
        if (left) {
            b.append('.');
            appendAlpha(number, b);
        }
        else {
            appendAlpha(number, b);
            b.append('.');
        }
        return b.toString();
    }

    private static String appendAlpha(int number, StringBuffer b) {
        // Letters repeat rather than carry. The count is number / 26 rounded up and the letter is
        // (number - 1) % 26, so 1 gives a, 26 gives z, 27 gives aa, 28 gives bb and 53 gives aaa.
        // Zero gives a count of zero and appends nothing.
        int iter = number / 26;
        if (number % 26 != 0) {
            iter++;
        }
        char character = (char) ((number - 1) % 26 + 'a');
        for (int i = 0; i < iter; i++) {
            b.append(character);
        }

        // Returns the whole buffer, including any text the caller put in before.
        return b.toString();
    }

    /**
     * Appends the decimal digits of a number; a minus sign is dropped.
     */
    private static void appendDigits(int number, StringBuffer b) {
        String s = String.valueOf(number);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                b.append(c);
            }
        }
    }

    /**
     * Numbers to RomanNumbers
     * 
     * @return
     */
    private static String toRoman(int number, boolean left) {
        StringBuffer b = new StringBuffer();
        // Thousands are written as ASCII M and stay on the same side of the delimiter as the rest
        // of the number, so 1100 gives "MC." or ".MC".
        for (int i = 0; i < number / 1000; i++) {
            b.append('M');
        }

        if (left) {
            b.insert(0, '.');
            // Hundreds use ASCII letters, while tens and units pass char constants as their one,
            // five and ten symbols.
            appendRomanDigit(number / 100 % 10, 'C', 'D', 'M', b);
            appendRomanDigit(number / 10 % 10, (char) 0x2169, 'L', 'C', b);
            appendRomanDigit(number % 10, (char) 0x2160, (char) 0x2164, (char) 0x2169, b);
        }
        else {
            appendRomanDigit(number / 100 % 10, 'C', 'D', 'M', b);
            appendRomanDigit(number / 10 % 10, (char) 0x2169, 'L', 'C', b);
            appendRomanDigit(number % 10, (char) 0x2160, (char) 0x2164, (char) 0x2169, b);
            b.append('.');
        }

        return b.toString();
    }

    private static void appendRomanDigit(int digit, char one, char five, char ten, StringBuffer b) {
        // digit must be 0 to 9 because it indexes ROMAN_ONES; a negative number reaching toRoman
        // gives a negative digit here and throws. Digit 0 maps to the empty entry and appends
        // nothing.
        String s = ROMAN_ONES[digit];
        int count = s.length();
        // Digits 1 and 5, and every digit outside the units place, map each letter to the place's
        // one, five or ten symbol.
        if (count == 1 || one != (char) 0x2160) {
            for (int j = 0; j < count; j++) {
                switch (s.charAt(j)) {
                    case 'I': {
                        b.append(one);
                        break;
                    }
                    case 'V': {
                        b.append(five);
                        break;
                    }
                    case 'X': {
                        b.append(ten);
                        break;
                    }
                }
            }
        }
        else if (count == 2) {
            // In the units place, digits 2, 4, 6 and 9 have two-letter entries, and each appends
            // one fixed character.
            switch (digit) {
                case 2:
                    b.append((char) 0x2161); // Upper II in Roman
                    break;
                case 4:
                    b.append((char) 0x2163); // Upper IV in Roman
                    break;
                case 6:
                    b.append((char) 0x2165); // Upper VI in Roman
                    break;
                case 9:
                    b.append((char) 0x2168); // Upper IX in Roman
                    break;
            }
        }
        else if (count == 3) {
            // Digits 3 and 7 are the three-letter entries.
            switch (digit) {
                case 3:
                    b.append((char) 0x2162); // Upper III in Roman
                    break;
                case 7:
                    b.append((char) 0x2166); // Upper VII in Roman
                    break;
            }
        }
        else if (count == 4) {
            // Digit 8 is the only four-letter entry.
            switch (digit) {
                case 8:
                    b.append((char) 0x2167); // Upper VIII in Roman
                    break;
            }
        }
    }

    /**
     * It is the Byte Order Mark?
     * 
     * @param s -
     * @return
     */
    public static boolean isByteOrderMark(char s) {
        return (s == '\ufeff');
    }

    /**
     * Gets the character type of the char at idx for the given type.
     * 
     * @param content
     * @param idx
     * @param charType
     * @param searchDigit
     * @return
     */
    public static int getCharType(String content, int idx, int charType, boolean searchDigit) {
        int newCharType = 0;
        // idx must lie inside content. The character is read before charType is checked, so even
        // the types that ignore it throw on a bad index.
        char c = content.charAt(idx);
        // Types not listed below map to 0.
        switch (charType) {
            case 1:
            case 4:
            case 9:
                // a symbol counts as type 1
                boolean isTypeChanged = false;
                // Fullwidth digits fall in the 0xff0a to 0xff19 range, so they return 1 and never
                // reach the digit test below.
                if (((c == 0x00a7) || // SECTION SIGN
                     (c == 0x00f7) || // DIVISION SIGN
                     ((0x2013 <= c) && (c <= 0x2017)) || // General Punctuation 2013 -2017
                     ((0x2020 <= c) && (c <= 0x2022)) || // General Punctuation 2020 - 2022
                     ((0x2030 <= c) && (c <= 0x2031)) || // General Punctuation 2030 - 2031
                     ((0x2035 <= c) && (c <= 0x2044)) || // General Punctuation 2035 - 2044
                     ((0x2460 <= c) && (c <= 0x24e9)) || // Enclosed Alphanumerics - 2460 - 24E9
                     ((0x25a0 <= c) && (c <= 0x266d)) || // Geometric Shapes, music, ...
                     ((0x3001 <= c) && (c <= 0x3003)) || // CJK Symbols and Punctuation
                     (c == 0x3013) || // Geta mark
                     ((0x3041 <= c) && (c <= 0x30fb)) || // Hiragana, Katakana, ...
                     ((0x30fd <= c) && (c <= 0xfa08)) || // Katakana marks, CJK, Hangul, ...
                     ((0xff01 <= c) && (c <= 0xff07)) || // Fullwidth !, ", #, $, %, &, '
                     ((0xff0a <= c) && (c <= 0xff19)) || // Fullwidth *, +, comma, -, ., /, 0 ~ 9
                     ((0xff1c <= c) && (c <= 0xff3a)) || // Fullwidth <, =, >, ?, @, A ~ Z
                     (c == 0xff3c) || // Fullwidth Reverse solidus
                     ((0xff3e <= c) && (c <= 0xff5a)) || // Fullwidth ^, _, `, a ~ z
                     (c == 0xff5c) || // Fullwidth vertical line
                     ((0xff5e <= c) && (c <= 0xff61)) || // Fullwidth FF5E ~ FF61
                     ((0xffe0 <= c) && (c <= 0xffe2)) || // Fullwidth cent sign, pound sign, not sign
                     ((0xffe4 <= c) && (c <= 0xffe8))))
                {
                    newCharType = 1;
                    isTypeChanged = true;
                }

                if (!isTypeChanged) {
                    // Character.isDigit accepts any Unicode decimal digit, not just ASCII. Without
                    // searchDigit a non-symbol character stays 0.
                    if (searchDigit) {
                        if (Character.isDigit(c)) {
                            newCharType = 4;
                        }
                    }
                }
                break;
            // These types map without looking at the character.
            case 6:
                newCharType = 5;
                break;
            case 8:
                newCharType = 6;
                break;
            case 10:
                newCharType = 7;
                break;
        }
        return newCharType;
    }

    /**
     * Create the document with the attributes and element.
     * 
     * @param showDoc -
     * @param setBasicRTLFlag -
     * @return
     */
    public static DefaultStyledDocument createStyledDocument(ShowDoc showDoc,
            boolean setBasicRTLFlag) {
        DefaultStyledDocument doc = new DefaultStyledDocument();
        // Without the flag the new document is returned untouched.
        if (setBasicRTLFlag) {
            doc.setTransactionType(4);
            doc.applyParagraphStyles(0, 1, showDoc.getRtlAttributes(), false);
            doc.setCharacterAttributes(0, 1, showDoc.getLtrAttributes(), false);
            doc.applyStyleRange(7, showDoc, showDoc);
        }

        return doc;
    }

    public static boolean isSurrogate(char a) {
        return ((0xD800 <= a) && (a <= 0xDFFF));
    }

    /**
     * Replaces known presentation arabic forms by their non-visual counterparts (eg. 0xFE71 ->
     * 0x064B).
     * 
     * @param letter the character.
     * @return the non-visual counterpart of this character.
     */
    public static char normalizeArabicForm(char letter) {
        // Characters not listed come back unchanged. Every target is one of the six characters
        // isArabicDiacritic accepts, so a normalized form tests true there.
        switch (letter) {
            case 0xFE70: // ARABIC FATHATAN ISOLATED FORM
            case 0xFE71: // ARABIC TATWEEL WITH FATHATAN ABOVE
                letter = 0x064B;
                break;
            case 0xFE76: // ARABIC FATHA ISOLATED FORM
            case 0xFE77: // ARABIC FATHA MEDIAL FORM
                letter = 0x064E;
                break;
            case 0xFE78: // ARABIC DAMMA ISOLATED FORM
            case 0xFE79: // ARABIC DAMMA MEDIAL FORM
                letter = 0x064F;
                break;
            case 0xFE7A: // ARABIC KASRA ISOLATED FORM
            case 0xFE7B: // ARABIC KASRA MEDIAL FORM
                letter = 0x0650;
                break;
            case 0xFE7C: // ARABIC SHADDA ISOLATED FORM
            case 0xFE7D: // ARABIC SHADDA MEDIAL FORM
                letter = 0x0651;
                break;
            case 0xFE7E: // ARABIC SUKUN ISOLATED FORM
            case 0xFE7F: // ARABIC SUKUN MEDIAL FORM
                letter = 0x0652;
        }

        return letter;
    }

    public static boolean isArabicDiacritic(char ch) {
        boolean isDiacritic = false;
        // Only the six base marks count; presentation forms such as 0xFE70 give false unless
        // passed through normalizeArabicForm first.
        switch (ch) {
            case 0x064B:
            case 0x064E:
            case 0x064F:
            case 0x0650:
            case 0x0651:
            case 0x0652:
                isDiacritic = true;
        }
        return isDiacritic;
    }

    public static String getFontName(AttributeSet2 newAttr, FontCollection fontCollection) {
        // Always reads the Latin font index; fontCollection must not be null.
        int fntId = TextAttributes.getFontIndexLatin(newAttr);
        return fontCollection.getFontName(fntId);
    }

    public static String getFontNameForShape(AttributeSet2 newAttr,
                                             FontCollection fontCollection,
                                             ShowAutoShape shape) {
        int fntId = TextAttributes.getFontIndex(newAttr);
        // The default font name is kept when the index is 5000 or -1, or when there is no
        // collection.
        String fontName = FontManager.getDefaultFontNameForShow();

        // Slot indexes resolve through the shape by language tags; shape is dereferenced only on
        // this path.
        if (FontSlot.isValidCode(fntId)) {
            FontSlot fontSlot = FontSlot.fromCode(fntId);

            int langId = TextAttributes.getLanguageID(newAttr);
            int altLangId = TextAttributes.getAltLanguageID(newAttr);
            // A missing ID (-1) is taken from the locale attributes of the shape's page, which
            // must be a ShowDoc. Both fallbacks read the primary language ID, not the alternate
            // one.
            if (langId == -1 || altLangId == -1) {
                MutableAttributeSet mixedAttr = ((ShowDoc)shape.getContainer().getPage())
                                                                               .getLocaleAttributes();
                langId = langId == -1 ? TextAttributes.getLanguageID(mixedAttr)
                                      : langId;
                altLangId = altLangId == -1 ? TextAttributes.getLanguageID(mixedAttr)
                                            : altLangId;
            }
            String tag1 = TextLanguage.getLanguageTag(langId);
            String tag2 = TextLanguage.getLanguageTag(altLangId);

            fontName = shape.getFontNameStyle(fontSlot, tag1, tag2);
        }
        else if (fntId != 5000 && fntId != -1 && fontCollection != null) {
            fontName = fontCollection.getFontName(fntId);
        }

        return fontName;
    }

    /**
     * Gets font name.
     * 
     * @param paraAttr - the attributes of this paragraph.
     * @param runAttr - the attributes of this run.
     * @param fontCollection - the font collection.
     * @param shape - the parent shape of this run.
     * @return font name.
     */
    public static String getFontNameForRun(AttributeSet2 paraAttr,
                                           AttributeSet2 runAttr,
                                           FontCollection fontCollection,
                                           IShape shape) {
        String fontName = null;
        // When the paragraph's bullet font is on, that font names every run; fontCollection must
        // not be null on this path.
        if (TextAttributes.isBulletFontOn(paraAttr)) {
            fontName = fontCollection.getFontName(TextAttributes.getBulletFontIndex(paraAttr));
        }
        else {
            // The font char type is forced to 0 on the cached set before the lookup, and every
            // obtain is paired with one release. shape must be a ShowAutoShape or null for the
            // cast.
            SimpleAttributeSet tmpAttrs = AttributeSetCache.obtainCopyOf(runAttr);
            TextAttributes.setFontCharType(tmpAttrs, 0);
            fontName = getFontNameForShape(tmpAttrs, fontCollection, (ShowAutoShape)shape);
            // put back to cache.
            AttributeSetCache.release(tmpAttrs);
        }
        return fontName;
    }
}
