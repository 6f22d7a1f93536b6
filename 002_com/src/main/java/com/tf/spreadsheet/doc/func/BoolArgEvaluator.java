package com.tf.spreadsheet.doc.func;

public class BoolArgEvaluator {
    public void setPosition(int arg0, int arg1, int arg2) { }
    public boolean evaluate(Object arg0) { return false; }
}
