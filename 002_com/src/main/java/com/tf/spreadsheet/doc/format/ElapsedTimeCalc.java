package com.tf.spreadsheet.doc.format;

public class ElapsedTimeCalc {
    public char[] dayDigits;
    public char[] fractionDigits;
    public char[] hourDigits;
}
