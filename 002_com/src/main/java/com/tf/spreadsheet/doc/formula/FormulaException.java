package com.tf.spreadsheet.doc.formula;

public class FormulaException extends RuntimeException {
}
