/*
 * Builds font programs on demand and caches them at two levels. getPattern(index) looks up
 * tableSpecs for a table index and a start offset, and asks loadTable for that table. loadTable
 * inflates the table's bytes once and splits them into two 256-entry lookup arrays, a 256-entry
 * sizes array and the remaining glyph bytes. Several specs share one table, so a table is cached
 * apart from the patterns built on it. Both caches fill lazily and keep their entries for the life
 * of the object.
 */
package com.tf.thinkdroid.pdf.render;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.InflaterInputStream;

import com.tf.thinkdroid.pdf.java.render.GlyphData;

public final class PatternCache {
/*----------------------------------------- Members ----------------------------------------------*/
    // Store the tables that have already been loaded from the arrays
    private TableData[] loadedTables;
    // Table containing the FontProgram objects; initially null, and then instantiated
    // as required
    private FontProgram[] patterns;
    // A list of the tables and offsets (starting point) of the different FontProgram objects
    private static final TableSpec[] tableSpecs = {new TableSpec(0, 0), new TableSpec(1, 0), new TableSpec(1, 19), new TableSpec(0, 19), new TableSpec(2, 0), new TableSpec(3, 0), new TableSpec(3, 21), new TableSpec(2, 21), new TableSpec(4, 0), new TableSpec(5, 0), new TableSpec(5, 29), new TableSpec(6, 29), new TableSpec(6, 0), new TableSpec(7, 0)};
/*---------------------------------------------------------------------------------------------*/

    public PatternCache() {
        // Eight table slots match table indices 0 to 7 used by tableSpecs and the switch below,
        // and 14 pattern slots match the 14 tableSpecs entries.
        loadedTables = new TableData[8];
        patterns = new FontProgram[14];
    }

    /**
     * Returns null when inflating throws IOException or yields fewer bytes than the header
     * declares; the slot stays null, so a later call tries to load again.
     */
    private TableData loadTable(int index) {
        if (loadedTables[index] == null) {
            try {
                byte[] table = null;
                switch (index) {
                case 0:
                    table = new com.tf.thinkdroid.pdf.java.render.CompressedTableSource().getData();
                    break;
                case 1:
                    table = new com.tf.thinkdroid.pdf.java.render.DefaultRenderer().getData();
                    break;
                case 2:
                    table = new com.tf.thinkdroid.pdf.java.render.BlankRenderNode().getData();
                    break;
                case 3:
                    table = new com.tf.thinkdroid.pdf.java.render.EmptyRenderElement().getData();
                    break;
                case 4:
                    table = new com.tf.thinkdroid.pdf.java.render.EmptyPdfLayer().getData();
                    break;
                case 5:
                    table = new com.tf.thinkdroid.pdf.java.render.DefaultNamedItem().getData();
                    break;
                case 6:
                    table = new com.tf.thinkdroid.pdf.java.render.DefaultRenderer3().getData();
                    break;
                case 7:
                    table = new com.tf.thinkdroid.pdf.java.render.DefaultRenderer2().getData();
                    break;
                }
                ByteArrayInputStream bis = new ByteArrayInputStream(table);
                InflaterInputStream is = new InflaterInputStream(bis);
                int size = 0;
                // The inflated stream starts with a four-byte big-endian length; e.g. bytes 00 00
                // 01 00 give 256.
                for (int i = 0; i < 4; i++) {
                    int b = is.read() & 0xFF;
                    size = (size << 8) + b;
                }
                byte[] data = new byte[size];
                int bytesRead = 0;
                // A single read may return fewer bytes than asked, so it loops until the buffer is
                // full or read reports no more data.
                while (true) {
                    int n = is.read(data, bytesRead, size - bytesRead);
                    if (n <= 0) {
                        break;
                    }
                    bytesRead += n;
                }
                is.close();
                if (bytesRead != size) {
                    return null;
                }
                int offset = 0;
                // Each entry is two bytes, high byte first; the low byte is masked so it is not
                // sign-extended, e.g. 0x01 0xFF gives 511. The three 256-entry arrays take 1536
                // bytes in all.
                short[] primaryTable = new short[256];
                for(int i = 0; i < primaryTable.length; ++i){
                    primaryTable[i] =  (short)((data[offset] << 8) + (data[offset + 1] & 0xFF));
                    offset += 2;
                }
                
                short[] secondaryTable = new short[256];
                for(int i = 0; i < secondaryTable.length; ++i){
                    secondaryTable[i] =  (short)((data[offset] << 8) + (data[offset + 1] & 0xFF));
                    offset += 2;
                }
                
                short[] sizes = new short[256];
                
                for(int i = 0; i < sizes.length; ++i){
                    sizes[i] =  (short)((data[offset] << 8) + (data[offset + 1] & 0xFF));
                    offset += 2;
                }                
                
                // Whatever follows the three arrays is the glyph data handed to GlyphData along
                // with the 256 sizes.
                size = data.length - offset;
                
                byte[] glyphData = new byte[size];
                System.arraycopy(data, offset, glyphData, 0, size);
                
                GlyphData gd = new GlyphData(250);
                gd.load(glyphData, sizes, 256);
                // The table is cached only after every step above succeeds.
                loadedTables[index] = new TableData(primaryTable, secondaryTable, gd);
            } catch (IOException e) {
                // the table stays unloaded
            }
        }
        return loadedTables[index];
    }

    /**
     * index must be 0 to 13. E.g. index 2 maps to spec (1, 19): table 1 at offset 19, the same
     * table that index 1 uses at offset 0, so table 1 is inflated only once. Returns null if the
     * table cannot be loaded.
     */
    public final FontProgram getPattern(int index) {
        if (patterns[index] == null) {
            TableData table = loadTable(tableSpecs[index].tableIndex);
            if (table == null) {
                return null;
            }
            int offset = tableSpecs[index].offset;
            patterns[index] = new FontProgram(table.primaryTable, table.secondaryTable, table.decoder, offset);
        }
        return patterns[index];
    }
}
