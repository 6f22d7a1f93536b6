package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.parser.ParseException;

public class FormulaException extends RuntimeException {
}
