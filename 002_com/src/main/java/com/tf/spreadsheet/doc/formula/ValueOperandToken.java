package com.tf.spreadsheet.doc.formula;

public class ValueOperandToken {
    public ValueOperandToken(byte arg0) { }
    public void traverse(ReferenceResolver arg0) { }
}
