/*
 * Function that hands the document, code, array support and preevaluation settings to
 * CodedFunctionBase, with a fixed constant third argument and false last.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CodedFunction extends CodedFunctionBase {
    public CodedFunction(SpreadsheetDocument document, int funcCode, int argCount, boolean needsArraySupport, boolean needsPreevaluation, boolean recalulateEverytime) {
        super(document, funcCode, 303120930, needsArraySupport, needsPreevaluation, false);
    }
}
