package com.tf.spreadsheet.doc.format.parser;

public interface RawFormatParserConstants {
}
