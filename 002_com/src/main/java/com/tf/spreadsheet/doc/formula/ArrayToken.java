package com.tf.spreadsheet.doc.formula;

public class ArrayToken {
    public Object rawData;
}
