package com.tf.spreadsheet.filter;

public class Patch {
    public Patch(RecordWriter arg0, int arg1, int arg2, int arg3, boolean arg4) { }
    public boolean applyAt(int arg0) { return false; }
}
