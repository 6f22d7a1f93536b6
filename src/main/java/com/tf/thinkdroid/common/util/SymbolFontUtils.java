package com.tf.thinkdroid.common.util;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SymbolFontUtils {

    /**
     * Returns a converted character (to Private Use Area) for symbol fonts.
     * @param fontName
     * @param c
     */
    public static char toPrivateUseChar(String fontName, char c) {
        if (isSymbolFont(fontName)) {
            // OR with 0xf000 moves characters below 0x100 into U+F000–U+F0FF. For example, 0x41
            // becomes U+F041. Font names match exactly and are case-sensitive.
            return (char) (c | 0xf000);
        }
        return c;
    }

    /**
     * True for symbol fonts.
     * 
     * @param fontName
     * @return
     */
    public static boolean isSymbolFont(String fontName) {
        return fontName != null && (fontName.equals("Symbol") || fontName.equals("Webdings") || fontName.equals("Wingdings")
                || fontName.equals("Wingdings 2") || fontName.equals("Wingdings 3"));
    }

    /**
     * Returns converted characters (to Private Use Area) for symbol fonts.
     * 
     * @param src
     * @param start
     * @param len
     * @return
     */
    public static char[] toPrivateUseChars(final char[] src, final int start, final int len) {
        // The whole array is copied, and only [start, start + len) is converted; the rest is left
        // unchanged. No font check is made here. A range past the end throws
        // ArrayIndexOutOfBoundsException.
        char[] chars = src.clone();
        for (int i = start; i < start + len; i++) {
            final char c = src[i];
            chars[i] = (char) (c | 0xf000);
        }
        return chars;
    }
    
}
