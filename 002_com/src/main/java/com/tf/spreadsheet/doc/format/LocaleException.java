package com.tf.spreadsheet.doc.format;

public class LocaleException extends RuntimeException {
}
