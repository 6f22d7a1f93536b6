package com.tf.spreadsheet.dex;

public class Statistics {
    public static Object getInstance() { return null; }
}
