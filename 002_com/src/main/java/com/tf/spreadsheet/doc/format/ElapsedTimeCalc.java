package com.tf.spreadsheet.doc.format;

public class ElapsedTimeCalc {
    public ElapsedTimeCalc(double arg0, boolean arg1, boolean arg2, int arg3, int arg4) { }
    public char[] dayDigits;
    public char[] fractionDigits;
    public char[] hourDigits;
    public double compute() { return 0; }
}
