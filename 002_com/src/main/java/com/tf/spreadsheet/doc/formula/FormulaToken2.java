package com.tf.spreadsheet.doc.formula;

public interface FormulaToken2 {
}
