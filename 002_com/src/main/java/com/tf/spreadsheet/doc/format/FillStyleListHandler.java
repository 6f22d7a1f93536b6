package com.tf.spreadsheet.doc.format;

public class FillStyleListHandler {
    public static boolean isDigit(char arg0) { return false; }
    public static int indexOfToken(char[] arg0, int arg1) { return 0; }
}
