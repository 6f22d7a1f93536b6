package com.tf.spreadsheet.doc.format;

/**
 * A serial date number lies outside the dates a workbook can show.
 */
public class SerialNumberConversionException extends RuntimeException {
    public SerialNumberConversionException() {
    }
}
