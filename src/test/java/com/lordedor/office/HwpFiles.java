/*
 * Builds a minimal compound file in memory and writes it to the given file. It holds a root entry
 * and two streams: a 256-byte header carrying the signature text, a version word and a password
 * flag word, and the paragraph text in UTF-16LE. compoundFile first sizes every region. It then
 * lays out FAT chains for the directory, mini FAT, mini stream container and any big streams, in
 * that order, and writes header, FAT, directory and data sectors in the same order.
 */
package com.lordedor.office;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Writes small HWP 5 files for the tests: an OLE compound file holding a FileHeader stream and the
 * PrvText (preview text) stream.
 */
final class HwpFiles {
    /**
     * Sector sizes in bytes, and the stream size below which a stream goes into 64-byte mini
     * sectors instead of 512-byte ones.
     */
    private static final int SECTOR = 512, MINI = 64, CUTOFF = 4096;
    /**
     * Link values used in the FAT, mini FAT and directory: unused, end of chain, and a sector that
     * holds the FAT itself.
     */
    private static final int FREE = -1, END = -2, FATSECT = -3;

    private HwpFiles() {
    }

    /** Paragraphs are joined with CR LF, as HWP stores them. */
    static File write(File file, boolean password, String... paragraphs) throws IOException {
        byte[] header = new byte[256];
        byte[] sig = "HWP Document File".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(sig, 0, header, 0, sig.length);
        // From offset 32, little-endian: the version word, then a flag word that is 3 with a
        // password and 1 without.
        ByteBuffer.wrap(header, 32, 8).order(ByteOrder.LITTLE_ENDIAN).putInt(0x05000300).putInt(password ? 3 : 1);
        byte[] text = String.join("\r\n", paragraphs).getBytes(StandardCharsets.UTF_16LE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(compoundFile(new String[] {"FileHeader", "PrvText"}, new byte[][] {header, text}));
        }
        return file;
    }

    /**
     * Ceiling division; e.g. 65 bytes in 64-byte sectors gives (65 + 63) / 64 = 2, and 0 bytes
     * gives 0.
     */
    private static int sectors(int bytes, int size) {
        return (bytes + size - 1) / size;
    }

    private static byte[] compoundFile(String[] names, byte[][] streams) {
        int miniSectors = 0, bigSectors = 0;
        for (byte[] s : streams) {
            if (s.length < CUTOFF) miniSectors += sectors(s.length, MINI);
            else bigSectors += sectors(s.length, SECTOR);
        }
        // Each directory entry is 128 bytes and the root entry comes on top of the streams; e.g. 2
        // streams need 3 * 128 = 384 bytes, one sector.
        int dirSectors = sectors((streams.length + 1) * 128, SECTOR);
        int miniFatSectors = sectors(miniSectors * 4, SECTOR);
        int containerSectors = sectors(miniSectors * MINI, SECTOR);
        int fatSectors = 1;
        int total;
        // FAT sectors must also map themselves, so the count grows until the 128 entries per FAT
        // sector cover every sector; e.g. a total of 5 fits in 1.
        while (true) {
            total = fatSectors + dirSectors + miniFatSectors + containerSectors + bigSectors;
            if (total <= fatSectors * (SECTOR / 4)) break;
            fatSectors++;
        }
        int[] fat = new int[fatSectors * (SECTOR / 4)];
        java.util.Arrays.fill(fat, FREE);
        int next = 0;
        for (int i = 0; i < fatSectors; i++) fat[next++] = FATSECT;
        int dirStart = chain(fat, next, dirSectors);
        next += dirSectors;
        int miniFatStart = chain(fat, next, miniFatSectors);
        next += miniFatSectors;
        int containerStart = chain(fat, next, containerSectors);
        next += containerSectors;

        // One extra sector comes before the numbered sectors and holds the 512-byte header, so
        // sector n starts at byte (n + 1) * 512.
        ByteBuffer file = ByteBuffer.allocate((1 + total) * SECTOR).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer dir = ByteBuffer.allocate(dirSectors * SECTOR).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer miniFat = ByteBuffer.allocate(miniFatSectors * SECTOR).order(ByteOrder.LITTLE_ENDIAN);
        ByteArrayOutputStream container = new ByteArrayOutputStream();
        ByteArrayOutputStream big = new ByteArrayOutputStream();
        for (int i = 0; i < miniFatSectors * SECTOR / 4; i++) miniFat.putInt(i * 4, FREE);
        entry(dir, 0, "Root Entry", 5, containerSectors > 0 ? containerStart : END, miniSectors * MINI);
        // The root's child link at 0x4C points to entry 1, and each stream entry then links to the
        // next one through its link at 0x48.
        dir.putInt(0x4C, 1);
        int mini = 0;
        for (int i = 0; i < streams.length; i++) {
            byte[] s = streams[i];
            int start;
            if (s.length < CUTOFF) {
                int n = sectors(s.length, MINI);
                // An empty stream takes no mini sectors and starts at END.
                start = n > 0 ? mini : END;
                // Each mini sector links to the next one, and the last links to END.
                for (int k = 0; k < n; k++) miniFat.putInt((mini + k) * 4, k + 1 < n ? mini + k + 1 : END);
                mini += n;
                container.write(s, 0, s.length);
                // Pads the container to whole 64-byte mini sectors, so the next stream starts on a
                // boundary.
                container.write(new byte[n * MINI - s.length], 0, n * MINI - s.length);
            } else {
                int n = sectors(s.length, SECTOR);
                // A stream of 4096 bytes or more is chained in the FAT after the container
                // sectors.
                start = chain(fat, next, n);
                next += n;
                big.write(s, 0, s.length);
                big.write(new byte[n * SECTOR - s.length], 0, n * SECTOR - s.length);
            }
            entry(dir, i + 1, names[i], 2, start, s.length);
            if (i + 1 < streams.length) dir.putInt((i + 1) * 128 + 0x48, i + 2);
        }
        // Unused entries in the last directory sector (4 per sector) get all three links set to
        // FREE.
        for (int i = streams.length + 1; i < dirSectors * 4; i++) {
            for (int k = 0x44; k < 0x50; k += 4) dir.putInt(i * 128 + k, FREE);
        }

        file.put(new byte[] {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1});
        // Header fields by absolute offset: the version numbers, the byte-order mark, then sector
        // shifts 9 and 6, since 2^9 = 512 and 2^6 = 64 match SECTOR and MINI.
        file.putShort(0x18, (short) 0x3E).putShort(0x1A, (short) 3).putShort(0x1C, (short) 0xFFFE);
        file.putShort(0x1E, (short) 9).putShort(0x20, (short) 6);
        file.putInt(0x2C, fatSectors).putInt(0x30, dirStart).putInt(0x38, CUTOFF);
        file.putInt(0x3C, miniFatSectors > 0 ? miniFatStart : END).putInt(0x40, miniFatSectors);
        file.putInt(0x44, END).putInt(0x48, 0);
        // The header lists up to 109 FAT sector numbers. FAT sectors are 0 to fatSectors - 1, so
        // entry i is i and the rest are FREE.
        for (int i = 0; i < 109; i++) file.putInt(0x4C + i * 4, i < fatSectors ? i : FREE);
        file.position(SECTOR);
        // The body follows the header in sector order: FAT, directory, mini FAT, container, then
        // big streams, matching the chains laid out above.
        for (int v : fat) file.putInt(v);
        file.put(dir.array()).put(miniFat.array());
        byte[] c = container.toByteArray();
        file.put(c).put(new byte[containerSectors * SECTOR - c.length]);
        file.put(big.toByteArray());
        return file.array();
    }

    /**
     * Links n consecutive sectors from start and returns the first one, or END when n is 0, so an
     * empty region has no chain.
     */
    private static int chain(int[] fat, int start, int n) {
        for (int k = 0; k < n; k++) fat[start + k] = k + 1 < n ? start + k + 1 : END;
        return n > 0 ? start : END;
    }

    /**
     * Fills a 128-byte directory entry: the UTF-16 name, the name length in bytes with its
     * terminator, type, colour byte, three links set to FREE, start sector and size.
     */
    private static void entry(ByteBuffer dir, int index, String name, int type, int start, int size) {
        int base = index * 128;
        for (int i = 0; i < name.length(); i++) dir.putShort(base + i * 2, (short) name.charAt(i));
        dir.putShort(base + 0x40, (short) ((name.length() + 1) * 2));
        dir.put(base + 0x42, (byte) type).put(base + 0x43, (byte) 1);
        dir.putInt(base + 0x44, FREE).putInt(base + 0x48, FREE).putInt(base + 0x4C, FREE);
        dir.putInt(base + 0x74, start).putInt(base + 0x78, size);
    }
}
