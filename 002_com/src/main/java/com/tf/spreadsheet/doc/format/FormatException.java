package com.tf.spreadsheet.doc.format;

public class FormatException extends RuntimeException {
}
