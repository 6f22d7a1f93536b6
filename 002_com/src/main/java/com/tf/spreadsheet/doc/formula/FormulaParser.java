package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

import com.tf.cvcalc.doc.CVWorkbook;

public class FormulaParser {
    public Object settings;
    public CVWorkbook book;
    public TokenFactory tokenFactory;
    public Object analyzer;
    public TokenTreeVisitor optionalAnalyzer;
    public Object validator;
    public Object resolver;
    public Object encoder;
    public Object prepare(String arg0, int arg1, int arg2, int arg3, Object arg4, boolean arg5, byte arg6) { return null; }
}
