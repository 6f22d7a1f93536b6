package com.tf.spreadsheet.doc.format;

public class DoubleFormatter {
    public DoubleFormatter(LocaleFormatter arg0) { }
    public double evaluate(FormatTokenizer arg0, byte[] arg1, boolean arg2) { return 0; }
}
