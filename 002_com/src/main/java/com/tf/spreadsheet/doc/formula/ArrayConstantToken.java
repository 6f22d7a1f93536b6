package com.tf.spreadsheet.doc.formula;

public class ArrayConstantToken {
    public void traverse(ReferenceResolver arg0) { }
}
