package com.tf.spreadsheet.doc.format.parser;

/** The input the formatter fills with one format string before each parse. */
public class FormatScanner extends CharInput {
}
