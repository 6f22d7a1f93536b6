package com.tf.spreadsheet.doc.format.parser;

public class RawFormatParser$LookaheadSuccess {
}
