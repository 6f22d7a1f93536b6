package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.Sheet;

public class ValueCondition {
    public ValueCondition(Sheet arg0, int arg1, int arg2) { }
}
