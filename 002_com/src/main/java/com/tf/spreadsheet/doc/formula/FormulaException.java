package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.parser.ParseException;

public class FormulaException extends RuntimeException {
    public FormulaException(ParseException arg0, String arg1, int arg2, int arg3, Object arg4) { }
    public FormulaException(IllegalArgumentException arg0, String arg1, int arg2, int arg3, Object arg4) { }
    public FormulaException(Throwable arg0, String arg1, int arg2, int arg3, Object arg4) { }
}
