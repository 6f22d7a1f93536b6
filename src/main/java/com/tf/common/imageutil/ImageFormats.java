package com.tf.common.imageutil;

import com.seltatec.io.RoBinary;

import java.awt.Dimension;

/**
 * Header tests of the picture formats documents embed.
 */
public final class ImageFormats {
    private ImageFormats() {
    }

    private static boolean starts(RoBinary b, int... bytes) {
        if (b.length() < bytes.length) {
            return false;
        }
        for (int i = 0; i < bytes.length; i++) {
            if ((b.byteAt(i) & 0xff) != bytes[i]) {
                return false;
            }
        }
        return true;
    }

    /** Windows bitmap: "BM" */
    public static boolean isBitmap(RoBinary b) {
        return starts(b, 'B', 'M');
    }

    /** Windows metafile with the placeable (Aldus) header D7 CD C6 9A */
    public static boolean isPlainMetafile(RoBinary b) {
        return starts(b, 0xD7, 0xCD, 0xC6, 0x9A);
    }

    public static boolean isGif(RoBinary b) {
        return starts(b, 'G', 'I', 'F', '8');
    }

    public static boolean isPng(RoBinary b) {
        return starts(b, 0x89, 'P', 'N', 'G');
    }

    /** Enhanced metafile: first record EMR_HEADER (type 1) */
    public static boolean isMetafile(RoBinary b) {
        return starts(b, 0x01, 0x00, 0x00, 0x00);
    }

    /** Windows metafile without placeable header: type 1 (memory) or 2 (disk), header of 9 words */
    public static boolean isMultiFrame(RoBinary b) {
        return starts(b, 0x01, 0x00, 0x09, 0x00) || starts(b, 0x02, 0x00, 0x09, 0x00);
    }

    /** TIFF, either byte order */
    public static boolean isTiff(RoBinary b) {
        return starts(b, 'I', 'I', 0x2A, 0x00) || starts(b, 'M', 'M', 0x00, 0x2A);
    }

    /** JPEG start of image FF D8 */
    public static boolean isJpeg(RoBinary b) {
        return starts(b, 0xFF, 0xD8);
    }

    /** Windows bitmap, as isBitmap */
    public static boolean isBmp(RoBinary b) {
        return isBitmap(b);
    }

    /** OS/2 bitmap files: bitmap array "BA", icons "IC" "CI", pointers "PT" "CP" */
    public static boolean isOs2Bitmap(RoBinary b) {
        return starts(b, 'B', 'A') || starts(b, 'I', 'C') || starts(b, 'C', 'I') || starts(b, 'P', 'T')
                || starts(b, 'C', 'P');
    }

    /** Placeable Windows metafile, as isPlainMetafile */
    public static boolean isWmf(RoBinary b) {
        return isPlainMetafile(b);
    }

    /** Enhanced metafile: EMR_HEADER record with the " EMF" signature at 40 */
    public static boolean isEmf(RoBinary b) {
        return isMetafile(b) && b.length() > 44 && b.byteAt(40) == ' ' && b.byteAt(41) == 'E'
                && b.byteAt(42) == 'M' && b.byteAt(43) == 'F';
    }

    /** Macintosh PICT with its 512-byte header: version opcode 0x0011 (v2) or 0x11 0x01 (v1) after the frame */
    public static boolean isPict(RoBinary b) {
        if (b.length() < 524) {
            return false;
        }
        int a = b.byteAt(522) & 0xff;
        int c = b.byteAt(523) & 0xff;
        return (a == 0x00 && c == 0x11) || (a == 0x11 && c == 0x01);
    }

    /** Little-endian 32-bit value of four bytes */
    public static int toInt(byte b0, byte b1, byte b2, byte b3) {
        return (b0 & 0xff) | (b1 & 0xff) << 8 | (b2 & 0xff) << 16 | (b3 & 0xff) << 24;
    }

    /** Little-endian 16-bit value of two bytes */
    public static short toShort(byte b0, byte b1) {
        return (short) ((b0 & 0xff) | (b1 & 0xff) << 8);
    }

    /** Width and height of a Windows bitmap (BITMAPINFOHEADER at 14); a bottom-up height is made positive */
    public static Dimension readBmpSize(RoBinary b) {
        int w = toInt(b.byteAt(18), b.byteAt(19), b.byteAt(20), b.byteAt(21));
        int h = toInt(b.byteAt(22), b.byteAt(23), b.byteAt(24), b.byteAt(25));
        return new Dimension(w, Math.abs(h));
    }

    /** Frame of a PICT: big-endian top, left, bottom, right after the 512-byte header and the size word */
    public static Dimension readPictSize(RoBinary b) {
        int top = be16(b, 514);
        int left = be16(b, 516);
        int bottom = be16(b, 518);
        int right = be16(b, 520);
        return new Dimension(right - left, bottom - top);
    }

    /** ImageWidth (256) and ImageLength (257) of the first TIFF directory, or null if absent */
    public static Dimension readTiffSize(RoBinary b) {
        boolean le = b.byteAt(0) == 'I';
        int ifd = u32(b, 4, le);
        int count = u16(b, ifd, le);
        int w = -1;
        int h = -1;
        for (int i = 0; i < count; i++) {
            int at = ifd + 2 + 12 * i;
            int tag = u16(b, at, le);
            int type = u16(b, at + 2, le);
            int value = type == 3 ? u16(b, at + 8, le) : u32(b, at + 8, le);
            if (tag == 256) {
                w = value;
            } else if (tag == 257) {
                h = value;
            }
        }
        return w < 0 || h < 0 ? null : new Dimension(w, h);
    }

    private static int be16(RoBinary b, int at) {
        return (short) ((b.byteAt(at) & 0xff) << 8 | (b.byteAt(at + 1) & 0xff));
    }

    private static int u16(RoBinary b, int at, boolean le) {
        int x = b.byteAt(at) & 0xff;
        int y = b.byteAt(at + 1) & 0xff;
        return le ? x | y << 8 : x << 8 | y;
    }

    private static int u32(RoBinary b, int at, boolean le) {
        int lo = u16(b, at, le);
        int hi = u16(b, at + 2, le);
        return le ? lo | hi << 16 : lo << 16 | hi;
    }
}
