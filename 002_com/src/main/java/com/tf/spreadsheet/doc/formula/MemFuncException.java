package com.tf.spreadsheet.doc.formula;

public class MemFuncException extends RuntimeException {
}
