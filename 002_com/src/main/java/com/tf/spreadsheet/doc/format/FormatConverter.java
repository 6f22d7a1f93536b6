package com.tf.spreadsheet.doc.format;

public class FormatConverter {
    public FormatConverter(LocaleFormatter arg0) { }
}
