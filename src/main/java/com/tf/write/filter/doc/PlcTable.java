/*
 * Fills int arrays from table-stream offsets and keeps the WordDoc it was built with. Each read
 * method allocates fresh arrays and overwrites one or two of them. The public cp and piece fields
 * keep their initial values here.
 */
package com.tf.write.filter.doc;

import com.tf.write.model.struct.StructReader;

/**
 * Plc Table from table stream
 */
public final class PlcTable {
    /** WordDoc */
    WordDoc document;

    public int startCp = 0;
    public int endCp = 0;
    public DocRange firstPieces = null;
    public DocRange lastPieces = null;
    public boolean hasPieces = false;

    int[] fcArray;
    int[] shortArray;
    int[] bkmkArray;
    int[] sedArray;
    int[] plcfShortArray;
    int[] plcfIntArray;

    public PlcTable(WordDoc document) {
        this.document = document;
    }

    /**
     * file character position(fc) table 읽기.
     */
    public final void readFcTable(StructReader reader, int higherOffset, int count) {
        // Layout is count+1 32-bit positions followed by count 16-bit values; with count 2 this
        // consumes 12 + 4 = 16 bytes.
        int offset = higherOffset;
        fcArray = new int[count + 1];
        for (int i = 0; i < count + 1; i++) {
            fcArray[i] = (int)reader.readUnsignedInt(offset);
            offset += 4;
        }
        shortArray = new int[count];
        for (int i = 0; i < count; i++) {
            // Casting to short and widening back to int sign-extends the value, so 0xFFFF is
            // stored as -1.
            shortArray[i] = (short)reader.readUnsignedShort(offset);
            offset += 2;
        }
    }

    /**
     * identifer of bookmark 읽기.
     */
    public final void readBkmkTable(StructReader reader, int higherOffset, int count) {
        // Reads count 32-bit values into an array of count+1 slots, so the last slot keeps 0.
        bkmkArray = new int[count + 1];
        for (int i = 0; i < count; i++) {
            bkmkArray[i] = (int)reader.readUnsignedInt(higherOffset);
            higherOffset += 4;
        }
    }

    public final void readSedTable(StructReader reader, int higherOffset, int count) {
        int offset = higherOffset;
        // Same layout and sign extension as readFcTable, stored in sedArray and plcfShortArray.
        sedArray = new int[count + 1];
        for (int i = 0; i < count + 1; i++) {
            sedArray[i] = (int)reader.readUnsignedInt(offset);
            offset += 4;
        }
        plcfShortArray = new int[count];
        for (int i = 0; i < count; i++) {
            plcfShortArray[i] = (short)reader.readUnsignedShort(offset);
            offset += 2;
        }
    }

    public final void readPlcfInts(StructReader reader, int higherOffset, int plcMapSize) {
        // Reads exactly plcMapSize 32-bit values, with no trailing entries.
        plcfIntArray = new int[plcMapSize];
        for (int i = 0; i < plcMapSize; i++) {
            plcfIntArray[i] = (int)reader.readUnsignedInt(higherOffset);
            higherOffset += 4;
        }
    }
}
