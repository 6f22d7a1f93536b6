/*
 * Copies and rewrites formula bytes, reading from the inherited record buffer at m_nOffset and
 * appending to its own growing buffer at pos, with shorts and ints written low byte first. Patches
 * queued with addPatch stay in records until applyPatches finds that they apply at the current
 * read offset. Reading is bounded by limit alone, because isNotEOF checks only that bound and
 * readRecord loads nothing.
 */
package com.tf.spreadsheet.filter;

import com.tf.base.TFLog;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides some method for formula encoding/decoding filter. 
 * This class is not synchronized. 
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class FormulaParser extends BiffRichStringReader {
    
    protected int pos; //current write position in buffer
    protected int limit; //end offset for reading
    protected int count;
    
    protected byte lastByte;
    private int bufferSize = 0x100;
    protected byte[] buffer = new byte[bufferSize]; // byte buffer which saves encoded bytes
    protected List records = new ArrayList<>(); // pending patches
    
    protected static boolean isOne(final int index) {
        return (index == 1);
    }
    
    /**
     * buffer에 valueBytes만큼 넣을 공간이 있는지 확인하고,
     * 없으면 buffer를 확장한다.
     */
    private void ensureCapacity(final int valueBytes) {
    	// Grows by one step of 0x100 bytes per call. Example: a 256-byte buffer with pos 250 and
    	// an 8-byte request becomes 512 bytes, keeping the first 256.
    	if (pos + valueBytes >= buffer.length) {
    		byte[] tempBuffer = new byte[bufferSize];
    		System.arraycopy(buffer, 0, tempBuffer, 0, buffer.length);
    		bufferSize += 0x100;
    		buffer = new byte[bufferSize];
    		System.arraycopy(tempBuffer, 0, buffer, 0, tempBuffer.length);
    	}
    }
    
    protected final void copyByte() {
        lastByte = (byte)readByte();
        writeByte(lastByte);
    }

    protected final void writeByte(final byte data) {
    	ensureCapacity(1);
        buffer[pos++] = data;
    }

    /**
     * writeInt.
     */
    protected final void writeInt(final int data) {
    	ensureCapacity(4);
        buffer[pos++] = (byte) (data);
        buffer[pos++] = (byte) (data >> 8);
        buffer[pos++] = (byte) (data >> 16);
        buffer[pos++] = (byte) (data >> 24);
    }

    /**
     * 읽은 Data를 쓰면서, 바이트 이동은 하지 않는다.
     */
    protected final void writeShortAt(final int pos, final int data) {
    	ensureCapacity(2);
        // Writes to indexes 0 and 1 and leaves the field pos unchanged; an int argument selects
        // this overload, a short the one below.
        buffer[0] = (byte) (data);
        buffer[1] = (byte) (data >> 8);
    }

    protected final void addPatch(final int offset, final int id, final int length) {
        this.addPatch(offset, id, length, false);
    }
    
    protected final void addPatch(final int offset, final int id, final int length, final boolean adjustMore) {
        records.add(new Patch(this, offset, id, length, adjustMore));
    }
    
    /**
     * 실제 Data로 패치한다.
     */
    protected final void writeShortAt(final int pos, final short data) {
    	ensureCapacity(2);
        // Writes at the given index without moving pos, so bytes already written can be
        // overwritten in place.
        this.buffer[pos] = (byte) data;
        this.buffer[pos+1] = (byte) (data >> 8);
    }
    
    /**
     * writeShort.
     */
    protected final void writeShort(final short data) {
    	ensureCapacity(2);
        buffer[pos++] = (byte) (data);
        buffer[pos++] = (byte) (data >> 8);
    }
    
    protected final void writeBytes(final byte[] bytes) {
        final int blen = bytes.length;
        ensureCapacity(blen);
        System.arraycopy(bytes, 0, this.buffer, this.pos, blen);
        this.pos += blen;
    }

    /**
     * 마침내 패치하기 시작한다.
     */
    protected final void applyPatches() {
        for (int i = 0; i < records.size(); i++) {
            // A patch that returns true is removed, and i steps back so the entry that shifted
            // into slot i is not skipped.
            if (((Patch) records.get(i)).applyAt(m_nOffset)) {
                records.remove(i);
                --i;
            }
        }
    }

    protected final void copyBytes(final int limit) {
        ensureCapacity(limit);
        
        try {
            // A failed copy only logs a debug message; m_nOffset and pos still advance by limit.
            System.arraycopy(this.m_bBuf, this.m_nOffset, this.buffer, pos, limit);
        } catch (Exception e) {
            TFLog.debug(TFLog.Category.CALC, "FormulaRWriter.writeRecord()");
        }
    
        this.m_nOffset += limit;
        pos += limit;
    }
    
    @Override
    public boolean isNotEOF() {
        return (m_nOffset >= 0 && m_nOffset < limit);
    }

    @Override
    protected void readRecord() {
        //Nothing to do.
    }
}
