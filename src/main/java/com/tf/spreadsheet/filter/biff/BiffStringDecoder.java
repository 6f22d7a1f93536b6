package com.tf.spreadsheet.filter.biff;

import java.nio.charset.StandardCharsets;

/**
 * Decodes a BIFF8 XLUnicodeString: a 16-bit character count, an option byte (bit 0 set: UTF-16LE
 * characters, clear: one byte per character) and the characters. Text that runs past the data is
 * cut at its end.
 */
public final class BiffStringDecoder {
    public String text;

    public BiffStringDecoder(byte[] rawData, Object unused) {
        if (rawData == null || rawData.length < 3) {
            text = "";
            return;
        }
        int count = (rawData[0] & 0xff) | ((rawData[1] & 0xff) << 8);
        boolean wide = (rawData[2] & 0x01) != 0;
        int available = rawData.length - 3;
        if (wide) {
            int chars = Math.min(count, available / 2);
            text = new String(rawData, 3, chars * 2, StandardCharsets.UTF_16LE);
        } else {
            int chars = Math.min(count, available);
            text = new String(rawData, 3, chars, StandardCharsets.ISO_8859_1);
        }
    }
}
