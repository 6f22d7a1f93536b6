package com.tf.cvcalc.filter.xlsx.reader;

public class StringTagAction {
    protected void handleString(String arg0) { }
}
