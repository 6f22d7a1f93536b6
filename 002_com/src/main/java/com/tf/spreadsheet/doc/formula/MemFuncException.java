package com.tf.spreadsheet.doc.formula;

public class MemFuncException extends RuntimeException {
    public MemFuncException(ArrayFormulaRebuilder arg0) { }
}
