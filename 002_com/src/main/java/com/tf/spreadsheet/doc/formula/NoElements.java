package com.tf.spreadsheet.doc.formula;

public class NoElements {
    public NoElements(RangeValue arg0, byte arg1) { }
}
