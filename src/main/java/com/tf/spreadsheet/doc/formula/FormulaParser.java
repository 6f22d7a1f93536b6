/*
 * Holds the parts of formula parsing as public fields, five of them typed only as Object; it has
 * no methods, so callers set and read the fields directly.
 */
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
}
