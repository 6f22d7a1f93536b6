package com.tf.spreadsheet.doc.format;

public class FormatCache {
    public FormatCache(LocaleFormatter arg0) { }
    public double parseNumber(String arg0, boolean arg1) { return 0; }
    public double parseSerial(String arg0, boolean arg1) { return 0; }
}
