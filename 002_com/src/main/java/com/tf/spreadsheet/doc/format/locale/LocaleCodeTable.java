package com.tf.spreadsheet.doc.format.locale;

public class LocaleCodeTable {
    public static Object[][] entries;
}
