package com.tf.common.font;

import com.tf.common.util.algo.SparseArray;

import com.seltatec.io.FileUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class AndroidFontAnalyzer {

    /**
     * getFontName
     *
     * @param   filePath
     *              ttf 알고자 하는 ttf 파일 full path
     *
     * @return  SparseArray of FontName by language id
     *              해당 ttf 가 valid 하지 않을 경우 null 을 리턴합니다.
     */
    public static SparseArray getFontName(String filePath) {
        // Stays null unless the whole table directory is read. Any IOException therefore returns
        // null, never a partial map.
        SparseArray outNames = null;
        RandomAccessFile raf = null;

        try {
            // open file
            raf = new RandomAccessFile(filePath, "r");

            // read version
            int version = readDword(raf);
            // Only these two version values are accepted. A file shorter than four bytes reads as
            // 0xFFFFFFFF and also returns null.
            if (!(version == 0x10000 || version == 0x74727565))
                return null;

            // readWord is unsigned 16-bit, so this test only rejects zero tables.
            int nTables = readWord(raf);
            if (nTables <= 0)
                return null;

            // skip the rest of the header
            readWord(raf);
            readWord(raf);
            readWord(raf);
            byte[] bytes = null;

            SparseArray names = new SparseArray();

            // find name table
            for (int i = 0; i < nTables; ++i) {
                // read table entry
                int tag = readDword(raf);
                // The checksum is read only to move on to offset and length.
                readDword(raf);
                int offset = readDword(raf);
                int length = readDword(raf);

                if (tag == ('n'<<24 | 'a'<<16 | 'm'<<8 | 'e')) { // name table 일 경우
                    // Offset and length are signed here, so stored values of 0x80000000 or more
                    // read as negative and are rejected. The long sum keeps the range check from
                    // overflowing.
                    if (offset < 0 || length < 0 || (long) offset + length > raf.length()) {
                        throw new IOException();
                    }

                    // set offset
                    bytes = new byte[length];

                    raf.seek(offset);
                    if (raf.read(bytes) != bytes.length) {
                        throw new IOException();
                    }
                    if (length < 6 || 6 + 12L * getWord(bytes, 2) > length) {
                        throw new IOException();
                    }

                    // get font names
                    readNameTable(names, bytes);
                }
            }
            // Every name table found is merged into the same map, and a later table overwrites
            // fields per language.
            raf.close();
            outNames = names;

        } catch (FileNotFoundException e) {
            // pass
        } catch (IOException e) {
            // pass
        } finally {
            FileUtils.closeQuietly(raf);
        }
        return outNames;
    }

    /**
     * Get font name with encoding type.
     *
     * @param buf
     *     bytes where the font name begin
     * @param off
     *     offset to font name
     * @param len
     *     length of font name
     * @param platformId
     *     platform id
     * @param encodingId
     *     encoding id
     * @return string of font name
     * @throws UnsupportedEncodingException
     */
    private static String getFontName(byte[] buf, int off, int len, int platformId, int encodingId)
            throws UnsupportedEncodingException {
        // Any other platform and encoding pair uses the platform default charset. An unsupported
        // charset throws UnsupportedEncodingException, an IOException, so the public getFontName
        // returns null.
        if (platformId == 1 && encodingId == 3) {
            return new String(buf, off, len, "EUC-KR");
        } else if (platformId == 3 && encodingId == 1) {
            return new String(buf, off, len, "UCS-2");
        } else {
            return new String(buf, off, len);
        }
    }

    /**
     * Big-endian unsigned 16-bit, e.g. 01 02 gives 258.
     */
    private static int getWord(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xff) << 8) |
                (bytes[offset + 1] & 0xff);
    }

    /**
     * @return     the next byte of data; at the end of the file this is 255.
     */
    private static int readByte(RandomAccessFile raf) throws IOException {
        int ret = raf.read();
        return ret & 0xff;
    }

    private static int readDword(RandomAccessFile fi) throws IOException {
        // Big-endian. The result is negative when the first byte is 0x80 or more.
        return (readByte(fi) << 24) | (readByte(fi) << 16) | (readByte(fi) << 8) | readByte(fi);
    }

    private static void readNameTable(SparseArray names, byte[] bytes) throws UnsupportedEncodingException {
        // Header: record count at 2, string storage offset at 4, then 12-byte records from 6. The
        // table must hold the header plus nName records.
        int nName = getWord(bytes, 2);
        int nameStart = getWord(bytes, 4);

        int index = 6;

        // get font names
        for (int i = 0; i < nName; ++i) {

            int platformId = getWord(bytes, index);
            int encodingId = getWord(bytes, index + 2);
            int languageId = getWord(bytes, index + 4);
            int nameId = getWord(bytes, index + 6);

            // we only get windows font name
            if (platformId == 3 && (nameId == 1 || nameId == 2)) {

                int nameLength = getWord(bytes, index + 8);
                int nameOffset = getWord(bytes, index + 10) + nameStart;

                // skip names outside the table
                if (nameOffset >= 0 && nameOffset + nameLength <= bytes.length) {
                    String name = getFontName(bytes, nameOffset, nameLength, platformId, encodingId);

                    FontName fname;
                    // Family (ID 1) and subfamily (ID 2) for one language share a FontName, so the
                    // second record fills the other field of the entry the first created.
                    if(names.get(languageId) == null) {
                        fname = new FontName();
                    } else {
                        fname = (FontName)names.get(languageId);
                    }

                    if (nameId == 1) {
                        fname.family = name;
                    } else if (nameId == 2) {
                        fname.subfamily = name;
                    }
                    names.put(languageId, fname);
                }
            }
            // Record layout: platform, encoding, language, name ID, length, offset, each two
            // bytes.
            index += 12; // next name
        }
    }

    private static int readWord(RandomAccessFile fi) throws IOException {
        return (readByte(fi) << 8) | readByte(fi);
    }

    /**
     * Family and subfamily name a font's name table gives for one language.
     */
    public static final class FontName {
        public String family;
        public String subfamily;
    }
}
