package com.tf.spreadsheet.doc.formula;

public class IdentifierToken {
    public ChartSeries text;
}
