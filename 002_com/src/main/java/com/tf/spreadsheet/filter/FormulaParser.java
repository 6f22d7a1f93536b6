package com.tf.spreadsheet.filter;

public class FormulaParser {
    public int readCol() { return 0; }
    public int readRow() { return 0; }
    public int readByte() { return 0; }
    public String readString(int arg0) { return null; }
    public void writeShort(short arg0) { }
    public void writeBytes(byte[] arg0) { }
    public int m_nOffset;
    public int pos;
    public void skip(int arg0) { }
    public String readUnicode(int arg0) { return null; }
    public int readShort() { return 0; }
    public int writeInt(int arg0) { return 0; }
    public boolean isNotEOF() { return false; }
    public Object copyByte() { return null; }
    public byte lastByte;
    public void copyBytes(int arg0) { }
    public void writeByte(byte arg0) { }
    public void applyPatches() { }
    public int count;
    public char[] buffer;
    public Object m_bBuf;
    public int m_nRecordLength;
    public Object limit;
    public boolean isOne(int arg0) { return false; }
    public void addPatch(int arg0, int arg1, int arg2) { }
    public void addPatch(int arg0, int arg1, int arg2, boolean arg3) { }
    public void writeShortAt(int arg0, int arg1) { }
}
