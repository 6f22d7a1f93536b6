package com.tf.spreadsheet.doc.formula;

import java.io.StringReader;

public class FormulaGrammarParser {
    public Object parseFormula() { return null; }
    public String getErrorMessage() { return null; }
    public int getErrorStart() { return 0; }
    public int getErrorEnd() { return 0; }
    public FormulaGrammarParser(StringReader arg0) { }
    public void reInit(StringReader arg0) { }
}
