package com.tf.spreadsheet.filter;

import com.tf.spreadsheet.doc.util.TextUtils2;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;

/**
 * This class is the simple ByteReader Class. 
 * This class is comprised of methods for reading reader buffer. 
 * This class is not synchronized. 
 *
 */
public class ByteRecordReader {
    
    // the byte array for a reocrd buffer
    public byte[] m_bBuf;
        
    // the offset of a reocrd buffer
    public int m_nOffset;

    // length of a reocrd buffer  
    public int m_nRecordLength;

    // type of a reocrd buffer  
    public int m_nRecordType;

    /**
     * getPos.
     * @return Returns the pos.
     */
    public int getPos() {
        return m_nOffset;
    }

    @SuppressFBWarnings("EI_EXPOSE_REP")
    public byte[] getRecord() {
        return m_bBuf;
    }
    
    /**
     * This is a method for a real getRecordLength operation in subclass.
     *  
     * @return int record length.
     */
    public int getRecordLength() {
        return m_nRecordLength;
    }

    /**
     * This is a method for a real getRecordType operation in subclass.
     * 
     * @return int record type.
     */
    public int getRecordType() {
        return m_nRecordType;
    }
    
    protected boolean isNotEOF(){
        // True once the offset has reached the record length plus 4: BiffRichStringReader then
        // reads the next Continue record.
        return (m_nRecordLength + 4) <= m_nOffset; 
    }
    
    public final int peakByte() {
        // Reads the current byte without advancing.
        return (m_bBuf[m_nOffset]&0xff);
    }
    
    public final byte[] read(int len) {
        byte[] b = new byte[len];
        System.arraycopy(this.m_bBuf, this.m_nOffset, b, 0, len);
        m_nOffset += len;
        return b;
    }
    
    public final int readByte() {
        return (m_bBuf[m_nOffset++] & 0xff);
    }
    
    public final int readByte(final int offset) {
        return (m_bBuf[offset] & 0xff);
    }
    
    public int readCol() {
    	return readShort();
    }
    
    public final double readDouble() {
        double d = Double.longBitsToDouble(readLong());
        // NaN is returned unrounded; all other values go through roundToPrecision.
        return Double.isNaN(d) ? d : TextUtils2.roundToPrecision(d);
    }
    
    public final int readInt() {
    	// Little-endian: bytes 78 56 34 12 read as 0x12345678.
    	int ret = (m_bBuf[m_nOffset] & 0xff) | ((m_bBuf[m_nOffset + 1]&0xff) << 8) |
    		((m_bBuf[m_nOffset+2]&0xff) << 16) | ((m_bBuf[m_nOffset + 3]&0xff) << 24);
        m_nOffset += 4;
        
        return ret;
    }
    
    public final int readInt(final int offset) {
        return (m_bBuf[offset] & 0xff) | ((m_bBuf[offset + 1]&0xff) << 8) |
			((m_bBuf[offset+2]&0xff) << 16) | ((m_bBuf[offset + 3]&0xff) << 24);
    }

    
    public final long readLong() {
       // The (long) cast sign-extends the top byte; masking with 0xFFFFFFFF removes those bits
       // from the low half.
       long lo = (m_bBuf[m_nOffset] & 0xffl) | ((m_bBuf[m_nOffset + 1]&0xffl) << 8) |
		((m_bBuf[m_nOffset+2]&0xffl) << 16) | (((long) m_bBuf[m_nOffset + 3]) << 24);
       
       lo &= 0xFFFFFFFFl;
       
       m_nOffset += 4;
       
       long hi = (m_bBuf[m_nOffset] & 0xffl) | ((m_bBuf[m_nOffset + 1]&0xffl) << 8) |
		((m_bBuf[m_nOffset+2]&0xffl) << 16) | (((long) m_bBuf[m_nOffset + 3]) << 24); 
       
       m_nOffset += 4;
       
       // The high half's sign-extended bits are shifted out by << 32, so only its 32 bits remain.
       return (hi << 32) | lo;
    }
    
    public final int readRGB(){
        int r = readByte() & 0xFF;
        int g = readByte() & 0xFF;
        int b = readByte() & 0xFF;
    	// Colors take four bytes; the fourth is skipped and the result's alpha is 0xFF.
    	skip(1);
    	return new Color(r, g, b).getRGB();
    }
    

	public final double readRK() {
		double dRet = 0.0;
		int nRK = readInt();
		// Bit 1 set means a signed 30-bit integer; otherwise the upper 30 bits are the top of a
		// double whose low 32 bits are zero.
		if ((nRK & 0x02) != 0)
			dRet = nRK >> 2;
		else
        	dRet = Double.longBitsToDouble(((long)nRK & 0xFFFFFFFC) << 32);
		
		// Bit 0 divides by 100, e.g. 0x193 gives 403 >> 2 = 100, then 1.0.
		if ((nRK & 0x01) != 0)
	    	dRet /= 100;
		
		return dRet;
	}
	
	public int readRow() {
    	return readShort();
	}
	
    public final int readShort() {
        int data = (m_bBuf[m_nOffset] & 0xff) | ((m_bBuf[m_nOffset + 1] & 0xff) << 8);
        m_nOffset += 2;
        
        return data;
    }
    
    public final int readShort(int nOffset) {
        return (m_bBuf[nOffset] & 0xff) | ((m_bBuf[nOffset + 1] & 0xff) << 8);
    }
    

	
    public void setPos(final int pos) {
        this.m_nOffset = pos;
    }
	
    /**
     * skip or revert the buffer reading position by given length n.
     * @param n The length you want to skip or revert the buffer reading position. 
     */
    public final void skip(final int n) {
    	// A negative n moves the position back, so skip(-3) reverts by 3.
    	m_nOffset += n;
    }
}
