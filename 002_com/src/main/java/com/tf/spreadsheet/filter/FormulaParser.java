package com.tf.spreadsheet.filter;

public class FormulaParser {
    public int m_nOffset;
    public int pos;
    public byte lastByte;
    public int count;
    public char[] buffer;
    public Object m_bBuf;
    public int m_nRecordLength;
    public Object limit;
}
