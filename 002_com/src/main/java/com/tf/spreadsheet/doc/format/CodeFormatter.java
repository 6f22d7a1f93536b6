package com.tf.spreadsheet.doc.format;

public class CodeFormatter {
    public CodeFormatter(LocaleFormatter arg0) { }
    public int sectionSpec(byte[] arg0) { return 0; }
}
