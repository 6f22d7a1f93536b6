package com.tf.spreadsheet.doc.func.standard.financial;

public class DayCount {
    public double daysInYear(boolean arg0, double arg1, double arg2, int arg3) { return 0; }
    public double daysBetween(boolean arg0, double arg1, double arg2, int arg3) { return 0; }
}
