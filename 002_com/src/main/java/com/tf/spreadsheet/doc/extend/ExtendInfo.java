package com.tf.spreadsheet.doc.extend;

public class ExtendInfo {
    public boolean isEnabled() { return false; }
}
