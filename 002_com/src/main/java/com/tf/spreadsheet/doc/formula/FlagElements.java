package com.tf.spreadsheet.doc.formula;

public class FlagElements {
    public Object setFlag(boolean arg0) { return null; }
}
