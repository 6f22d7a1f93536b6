package com.tf.spreadsheet.doc.formula;

public class StringLiteralToken {
    public ChartSeries text;
}
