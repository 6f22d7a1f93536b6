/*
 * Parses an option table held in a raw byte array. readOptionTable cuts the front of byteBasedData
 * into 6-byte entries: a 2-byte word holding two flag bits and a 14-bit PID, then a 4-byte
 * little-endian value. It then hands the offset just past the table to readComplexProperties. That
 * method walks the bytes after the table in table order and stores each complex entry's value in
 * complexTable as a String, a nested record, an ArrayProperty or raw bytes, chosen by PID.
 * byteBasedData is a public field and must be assigned before readOptionTable, as
 * ByteBasedMsofbtExOPT.setByteBasedData does.
 */
package com.tf.drawing.filter.bytebased.record;

import com.tf.base.TFLog;
import com.tf.drawing.filter.ArrayProperty;
import com.tf.drawing.filter.Fopte;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.MsoArray;
import com.tf.drawing.filter.RecordReader;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileUtils;
import com.seltatec.io.RoBinary;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * A byte based OPT.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ByteBasedMsofbtOPT extends MsofbtOPT {
    
    /**
     * The raw bytes of the option table followed by the complex property values.
     */
    public byte[] byteBasedData;
    
    /**
     * No bytes are held yet; until byteBasedData is assigned, readOptionTable returns without
     * building a table.
     */
    public ByteBasedMsofbtOPT(MHeader header, DocumentSession session) {
        super(header, session);
    }

    /**
     * @param b1
     * @param b2
     * @return a little endian short
     */
    private static short readLittleEndianShort(byte b1, byte b2) {
        // Masking each byte with 0xFF stops sign extension; b1 is the low byte, so 0x34, 0x12
        // gives 0x1234, and 0x00, 0x80 gives -32768 after the cast.
        return (short) (((b1 & 0xFF) << 0) + ((b2 & 0xFF) << 8));
    }
    
    /**
     * Reads the complex property values from the byte array.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    @Override
    protected final void readComplexProperties(int offset) {

        // Values sit back to back in the same order as their table entries; offset moves only for
        // complex entries whose size is above zero.
        for (int i = 0; i < opt.length; i++) {

            if (opt[i].fComplex) {
                // The size is the entry's 32-bit value cast to int, so a value above 0x7FFFFFFF
                // turns negative and the entry is passed over like a zero size.
                int cb = (int) opt[i].op;
                if (cb > 0) {
                    // If a declared size runs past the end of the data, reading stops for all
                    // later entries, and values already stored stay; with length 100, offset 90
                    // and cb 20 nothing more is read.
                    if (cb > byteBasedData.length - offset) {
                        return;
                    }
                    switch (opt[i].PID) {
                    case 0xC0:
                    case 0xC5:
                    case 0x105:
                    case 0x110:
                    case 0x187:
                    case 0x1C6:
                    case 0x380:
                    case 0x381:
                        // the trailing null character is not part of the string
                        int len = Math.max(cb - 2, 0);
                        String utf;
                        byte[] bytes = new byte[len];
                        for (int j = 0; j < len; j++) {
                            bytes[j] = byteBasedData[offset + j];
                        }
                        try {
                            utf = new String(bytes, "UTF-16LE");
                        } catch (UnsupportedEncodingException e) {
                            // If UTF-16LE is refused, the bytes are decoded with the platform
                            // default charset instead.
                            TFLog.info(TFLog.Category.DRAWING, e.getMessage(), e);
                            
                            // Encoding UTF-16 is not supported
                            utf = new String(bytes);
                        }
                        this.complexTable.put(opt[i].PID, utf);
                        break;
                    case 0x104:
                    case 0x10F:
                    case 0x186:
                    case 0x1C5:
                        MRecord rec;
                        // The value is copied into its own buffer so the record reader sees only
                        // this property's bytes.
                        byte[] bOpt = new byte[cb];
                        for (int j = 0; j < cb; j++) {
                            bOpt[j] = byteBasedData[offset + j];
                        }
                        
                        RoBinary recfc = RoBinary.fromBytes(bOpt);
                        InputStream recIn = recfc.openStream();
                        RecordReader rn = new RecordReader(recIn, recfc, getContext());
        
                        rec = null;
                        try {
                            // Only the first record in the buffer is read; on failure rec stays
                            // null and nothing is stored for this PID, though offset still moves
                            // on by cb.
                            rec = rn.readNextRecord();
                        } catch (IOException e) {
                            TFLog.warning(TFLog.Category.DRAWING, e.getMessage(), e);
                        }
                        FileUtils.closeQuietly((Closeable) recIn);
                        recfc.close();
                        if (rec != null) {
                            this.complexTable.put(opt[i].PID, rec);
                        }
                        break;
                    case 0x145:
                    case 0x146:
                    case 0x151:
                    case 0x152:
                    case 0x155:
                    case 0x156:
                    case 0x157:
                    case 0x197:
                    case 0x1CF:
                    case 0x383:
                    case 0x3A0:
                        // For array PIDs the size comes from the array header in the data, not
                        // from the table value, and offset then moves on by this computed size.
                        cb = getComplexProperySizeOfArray(offset);
                        if (cb > byteBasedData.length - offset) {
                            return;
                        }
                        // A computed size of 0 (fewer than 6 bytes left) stores nothing and leaves
                        // offset where it was.
                        if (cb > 0) {
                            // Every byte, the 6-byte header included, is widened to an unsigned 0
                            // to 255 value before MsoArray.create builds the property.
                            int[] ops = new int[cb];
                            for (int j = 0; j < cb; j++) {
                                ops[j] = byteBasedData[offset + j] & 0xFF;
                            }
                            ArrayProperty idx = MsoArray.create(opt[i].PID, ops);
                            this.complexTable.put(opt[i].PID, idx);
                        }
                        break;
                    default:
                        // Any other PID keeps its value as a raw copy of cb bytes.
                        bytes = new byte[cb];
                        for (int j = 0; j < cb; j++) {
                            bytes[j] = byteBasedData[offset + j];
                        }
                        this.complexTable.put(opt[i].PID, bytes);
                        break;
                    }
                    offset += cb;
                }
            }
        }
    }
    
    /**
     * Returns the size of the array property value starting at the specified offset.
     * 
     * @return the size of the array value, or 0 if the data is too short
     */
    private int getComplexProperySizeOfArray(int offset) {
        int cb;
        // The array header needs 6 bytes from offset: the element count is read from bytes 0 to 1
        // and the element size from bytes 4 to 5; bytes 2 to 3 are not read.
        if (offset >= 0 && byteBasedData != null && byteBasedData.length >= (offset + 6)) {
            short cElems = readLittleEndianShort(byteBasedData[offset], byteBasedData[offset+1]);
            short cbElem = readLittleEndianShort(byteBasedData[offset+4], byteBasedData[offset+5]);
            // A negative count becomes 0 and a negative element size becomes 4, so a count of 3
            // with size 4 gives 6 + 12 = 18, and size 0xFFF0 is treated as 4.
            cElems = (short) Math.max(cElems, 0);
            cbElem = (cbElem < 0) ? 4 : cbElem;
            cb = 6 + cElems * cbElem;
        } else {
            cb = 0;
        }
        return cb;
    }
    
    @Override
    public final void readOptionTable() {
        // Without data the existing table is left as it is.
        if (byteBasedData == null) {
            return;
        }
        
        // The entry count is the record instance, capped by how many whole 6-byte entries fit;
        // instance 10 with 40 bytes gives 6, and a negative instance gives 0.
        int size = Math.max(0, Math.min(getRecInstance(), byteBasedData.length / 6));
        opt = new Fopte[size];

        int offset = 0;
        for (int i = 0; i < size; i++) {
            opt[i] = new Fopte();
            // read the property identifier
            short op = readLittleEndianShort(byteBasedData[offset], byteBasedData[offset+1]);

            
            // Bit 15 marks a complex value, bit 14 sets fBid and the low 14 bits are the PID, so
            // the word 0x8181 is complex with PID 0x181.
            opt[i].fComplex = (0x8000 & op) != 0;
            opt[i].fBid = (0x4000 & op) != 0;
            opt[i].PID = (0x3FFF & op);

            // read the value as a little endian unsigned int
            offset += 2;

            // Read as unsigned into a long, so bytes 01 00 00 80 give 0x80000001 rather than a
            // negative number.
            opt[i].op = ((long) (byteBasedData[offset] & 0xFF) << 0)
                    + ((long) (byteBasedData[offset + 1] & 0xFF) << 8)
                    + ((long) (byteBasedData[offset + 2] & 0xFF) << 16)
                    + ((long) (byteBasedData[offset + 3] & 0xFF) << 24);
            offset += 4;
        }
         
        // Here offset equals size * 6, the first byte after the table, where the complex values
        // begin.
        readComplexProperties(offset);
    }

}
