package com.tf.spreadsheet.doc.formula;

public class ReferenceOperatorToken {
    public FormulaToken parent;
}
