package com.tf.spreadsheet.doc.format.parser;

public interface RawFormatParserConstants {
    void reset(FormatScanner arg0);
    byte[] compile();
    String[] tokenImage = null;
}
