package com.tf.spreadsheet.filter;

public class TextSource {
    public String getText() { return null; }
}
