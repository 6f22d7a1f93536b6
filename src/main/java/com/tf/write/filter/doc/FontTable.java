/*
 * Parses the font list from a table-stream reader into FontFace objects and looks up font names by
 * index. readFonts reads a 32-bit count at the given offset and then walks that many
 * variable-length records, appending each one to the fonts Vector. getFontName indexes that
 * Vector, so readFonts must run first, and a second readFonts call appends to the existing list
 * rather than replacing it.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.structure.FontFace;
import com.tf.write.model.struct.StructReader;

import java.util.Vector;

public final class FontTable {
	/** Font Table. */
	public Vector fonts = new Vector();
	
	/**
	 * Font ID check
	 * @param fontId
	 * @return Font Name
	 */
	public final String getFontName(int fontId) {
        if (FilterTrace.enabled) {
            FilterTrace.checkMessageTrace(fontId < this.fonts.size(), "getFontName() assertion Failed : " + fontId, true);
        }
        int size = this.fonts.size();
        // 범위를 벗어난 id는 마지막 font로 대체
        int checkedFontId = (fontId>=this.fonts.size())?(this.fonts.size()-1):fontId;
		FontFace fontFace = (FontFace) fonts.get(checkedFontId);
		return fontFace.getName();
	}
	
	
	/**
	 * Font 목록 읽기.
	 */
	public final void readFonts(StructReader reader, int higherOffset) {
        // Unsigned 32-bit record count; the records start right after it, at higherOffset + 4.
        int fontCount = (int)reader.readUnsignedInt(higherOffset);
        /** 폰트를 읽어올 시작 offset */
        int offset = higherOffset + 4;
        for (int i = 0; i < fontCount; i++) {
            FontFace fontFace = new FontFace();
            // pos walks the fields of the current record while offset stays at its start. The next
            // record is then found at offset + cbFfnM1 + 1, so the step does not depend on how far
            // pos moved or on how many name characters were read.
            int pos = offset;
            fontFace.cbFfnM1 = (short)reader.readUnsignedByte(pos++);
            // The second byte packs prq (bits 0-1), fTrueType (bit 2), reserved1 (bit 3), ff (bits
            // 4-6) and reserved2 (bit 7); for example, 0x26 gives prq 2, fTrueType 1, reserved1 0
            // and ff 2.
            short value = (short)reader.readUnsignedByte(pos++);
            fontFace.prq = (short)(value & 0x03); // 11
            fontFace.fTrueType = (short)((value & 0x04) >> 2); // 100
            fontFace.reserved1 = (short)((value & 0x08) >> 3); // 1000
            fontFace.ff = (short)((value & 0x70) >> 4); // 01110000
            fontFace.reserved2 = (short)((value & 0x80) >> 7); // 10000000
            fontFace.wWeight = (short)reader.readUnsignedShort(pos);
            pos += 2;
            fontFace.chs = (short)reader.readUnsignedByte(pos++);
            fontFace.ixchSzAlt = (short)reader.readUnsignedByte(pos++);
            fontFace.panose = reader.readBytes(pos, 10);
            pos += 10;
            fontFace.fontSignature = reader.readBytes(pos, 24);
            pos += 24;
            // Name characters are 16-bit units that follow the 40 fixed bytes read above: 1 length
            // byte, 1 flag byte, 2 weight bytes, chs, ixchSzAlt, 10 panose bytes and 24 signature
            // bytes.
            if (fontFace.hasExtendedFields()) {
                // The record holds cbFfnM1 + 1 bytes, so the bytes left after the 40 fixed ones
                // are cbFfnM1 - 39; for example, cbFfnM1 79 gives 20 characters. A negative result
                // or one above 64 is replaced by 64.
                int size = (fontFace.cbFfnM1 - 39) / 2;
                if (size > 64 || size < 0) { // check 한번 해줬다.
                    size = 64;
                }
                fontFace.fontName = new char[size];
                for (int k = 0; k < size; k++) {
                    fontFace.fontName[k] = (char)reader.readUnsignedShort(pos);
                    pos += 2;
                }
            }
            this.fonts.add(fontFace);

            // 다음 font의 시작 위치
            offset += fontFace.cbFfnM1 + 1;
            // Dumps every parsed field of the record, only when FilterTrace.dump is set.
            if (FilterTrace.dump) {
                if (FilterTrace.dump) {
                    FilterTrace.writeLine(0, "\n♥♥Font의 정보♥♥♥♥♥♥♥  " + i);
                    FilterTrace.writeLine(0, "cbFfnM1(total length - FFN-1) : " + fontFace.cbFfnM1);
                    FilterTrace.writeLine(0, "prq(pitch) : " + fontFace.prq);
                    FilterTrace.writeLine(0, "fTrueType : " + fontFace.fTrueType);
                    FilterTrace.writeLine(0, "reserved1 : " + fontFace.reserved1);
                    FilterTrace.writeLine(0, "ff(font family) : " + fontFace.ff);
                    FilterTrace.writeLine(0, "reserved2 : " + fontFace.reserved2);
                    FilterTrace.writeLine(0, "wWeight : " + fontFace.wWeight);
                    FilterTrace.writeLine(0, "chs(character set) : " + fontFace.chs);
                    FilterTrace.writeLine(0, "ixchSzAlt : " + fontFace.ixchSzAlt);
                    FilterTrace.writeLine(0, "panose : ");
                    for (int k = 0; k < 10; k++) {
                        FilterTrace.writeIndented(0, " " + Integer.toHexString(fontFace.panose[k] & 0xff));
                    }
                    FilterTrace.writeLine(0, "");
                    FilterTrace.writeLine(0, "fs : ");
                    for (int k = 0; k < 24; k++) {
                        FilterTrace.writeIndented(0, " " + Integer.toHexString(fontFace.fontSignature[k] & 0xff));
                    }
                    FilterTrace.writeLine(0, "");
                    FilterTrace.writeLine(0, "fontName : " + fontFace.getName());
                    FilterTrace.writeLine(0, "altName : " + fontFace.getAltName());
                }
            }
        }
    }
}
