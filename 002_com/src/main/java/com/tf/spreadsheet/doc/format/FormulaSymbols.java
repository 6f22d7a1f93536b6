package com.tf.spreadsheet.doc.format;

import java.util.Locale;

public class FormulaSymbols {
    public char getDecimalSeparator() { return (char) 0; }
    public char getArrayColumnSeparator() { return (char) 0; }
    public char getArrayRowSeparator() { return (char) 0; }
    public char getListSeparator() { return (char) 0; }
    public char getReferenceSeparator() { return (char) 0; }
}
