package com.tf.spreadsheet.doc.formula;

public class RangeValueIterator {
    public RangeValueIterator(RangeValue arg0) { }
}
