package com.tf.spreadsheet.doc.formula;

public class ScalarElements {
    public ScalarElements(RangeValue arg0, Object arg1) { }
}
