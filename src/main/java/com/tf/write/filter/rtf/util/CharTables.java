package com.tf.write.filter.rtf.util;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * Byte-to-character tables for the four RTF character sets (\ansi, \mac, \pc, \pca). The
 * tokenizer maps every raw byte through the table of the current set; the 7-bit range is the same
 * in all of them, so RTF syntax characters are never changed.
 */
public final class CharTables {
    public static final char[] ANSI = build("windows-1252");
    public static final char[] MAC = build("x-MacRoman");
    public static final char[] PC = build("IBM437");
    public static final char[] PCA = build("IBM850");

    private CharTables() {
    }

    /**
     * A byte the charset cannot decode, or every byte when the platform lacks the charset, maps to
     * the character with the same value.
     */
    private static char[] build(String charsetName) {
        char[] table = new char[256];
        for (int i = 0; i < 256; i++) {
            table[i] = (char) i;
        }
        CharsetDecoder decoder;
        try {
            decoder = Charset.forName(charsetName).newDecoder()
                    .onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT);
        } catch (RuntimeException e) {
            return table;
        }
        for (int i = 0x80; i < 256; i++) {
            try {
                CharBuffer out = decoder.reset().decode(ByteBuffer.wrap(new byte[] {(byte) i}));
                if (out.length() == 1) {
                    table[i] = out.charAt(0);
                }
            } catch (Exception e) {
                // unmappable: keep the identity entry
            }
        }
        return table;
    }
}
