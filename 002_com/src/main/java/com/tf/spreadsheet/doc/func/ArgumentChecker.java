package com.tf.spreadsheet.doc.func;

public class ArgumentChecker {
    public void setFlag(boolean arg0) { }
    public void setPosition(int arg0, int arg1, int arg2) { }
    public Object check(Object arg0) { return null; }
}
