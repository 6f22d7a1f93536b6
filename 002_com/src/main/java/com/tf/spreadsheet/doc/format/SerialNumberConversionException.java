package com.tf.spreadsheet.doc.format;

public class SerialNumberConversionException extends RuntimeException {
}
