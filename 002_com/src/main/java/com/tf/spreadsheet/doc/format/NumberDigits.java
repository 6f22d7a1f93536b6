package com.tf.spreadsheet.doc.format;

public class NumberDigits {
    public NumberDigits(double arg0, boolean arg1) { }
    public NumberDigits(double arg0, boolean arg1, int arg2, int arg3) { }
    public char[] digits;
    public int integerDigits;
    public char[] fractionDigits;
    public NumberDigits(double arg0, int arg1, int arg2) { }
    public NumberDigits(double arg0, int arg1) { }
    public double doubleValue() { return 0; }
    public Object write(NumberFormatter arg0) { return null; }
    public Object toText() { return null; }
    public String getText() { return null; }
}
