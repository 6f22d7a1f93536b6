package com.tf.spreadsheet.doc.format.parser;

public class AbstractByteReadWriter {
    public AbstractByteReadWriter(int arg0) { }
    public AbstractByteReadWriter(byte[] arg0) { }
    public short readShort() { return (short) 0; }
    public int position;
    public char[] buffer;
    public int writeInt(int arg0) { return 0; }
    public int readInt() { return 0; }
    public void ensureCapacity(int arg0) { }
    public void write(short arg0) { }
    public void writeBytes(byte[] arg0) { }
    public void writeByte(byte arg0) { }
    public void writeShort(short arg0) { }
    public void writeDouble(double arg0) { }
    public void writePadding(int arg0) { }
    public int size;
    public Object getBytes() { return null; }
    public void writeCoordinate(int arg0, boolean arg1) { }
    public void writeRowCol(Object arg0, boolean arg1) { }
}
