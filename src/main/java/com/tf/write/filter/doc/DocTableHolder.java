/*
 * Keeps a paired Vector and int array for each of eight text areas, together with the WordDoc it
 * was built for; the constructor only stores that WordDoc and leaves every pair null. The static
 * read routine fills one such pair from a table-stream reader: it consumes count+1 four-byte
 * offsets and then count two-byte entries, each turned into a CharSetFlags and appended to the
 * Vector.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.doc.structure.CharSetFlags;
import com.tf.write.model.struct.StructReader;

import java.util.Vector;

/**
 * Table 영역에서 추출한 Data(array)를 사용할 수 있는 형태로 변환해서 가지고 있는 class.
 */
public final class DocTableHolder {

    Vector mainFields;
    Vector headerFields;
    Vector footnoteFields;
    Vector annotationFields;
    Vector microFields;
    Vector endnoteFields;
    Vector textboxFields;
    Vector headerTextboxFields;

    int[] mainCps;
    int[] headerCps;
    int[] footnoteCps;
    int[] annotationCps;
    int[] microCps;
    int[] endnoteCps;
    int[] textboxCps;
    int[] headerTextboxCps;

    WordDoc doc;

    public DocTableHolder(WordDoc document) {
        this.doc = document;
    }

    /**
     * array 형태로 된 데이터로부터 해당 범위만큼 offset과 char set(stream flag)까지 읽어오기.
     */
    static void read(StructReader reader, int arrayOffset, int count, int[] stringOffsets, Vector intArray) {
        int offset = arrayOffset;
        // Reads count+1 unsigned 32-bit offsets, so count 3 consumes 16 bytes, and stringOffsets
        // must hold at least 4 slots or an ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < count + 1; i++) {
            stringOffsets[i] = (int)reader.readUnsignedInt(offset);
            offset += 4;
        }
        for (int i = 0; i < count; i++) {
            // 각 항목은 2 bytes
            CharSetFlags charSetInfo = new CharSetFlags();
            // The low five bits of the first byte give ftcAscii and the top three give ftcFarEast;
            // for example, 0x33 yields ftcAscii 0x13 and ftcFarEast 1.
            int value = reader.readUnsignedByte(offset);
            charSetInfo.ftcAscii = (byte)(value & 0x1f);
            charSetInfo.ftcFarEast = (byte)((value & 0xe0) >> 5);

            // Only ftcAscii 0x13 and 0x15 give a meaning to the second byte; for any other value
            // it is not read, and the remaining fields are not set here.
            if (charSetInfo.ftcAscii == 0x13) {
                charSetInfo.charSet = (byte)reader.readUnsignedByte(offset + 1);
            } else if (charSetInfo.ftcAscii == 0x15) {
                // Each of the eight bits of the second byte goes into its own one-bit field,
                // starting with the lowest bit.
                value = reader.readUnsignedByte(offset + 1);
                charSetInfo.ftcNonFarEast = (byte)(value & 0x01);
                charSetInfo.fieldE = (byte)((value & 0x02) >> 1);
                charSetInfo.fieldF = (byte)((value & 0x04) >> 2);
                charSetInfo.fieldG = (byte)((value & 0x08) >> 3);
                charSetInfo.fieldH = (byte)((value & 0x10) >> 4);
                charSetInfo.fieldI = (byte)((value & 0x20) >> 5);
                charSetInfo.fieldJ = (byte)((value & 0x40) >> 6);
                charSetInfo.fieldK = (byte)((value & 0x80) >> 7);
            }

            intArray.add(charSetInfo);
            // Advances by 2 whichever branch ran, so every entry takes exactly two bytes after the
            // offset block.
            offset += 2;
        }
    }
}
