package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.SpreadsheetDocument;

/**
 * A built-in function known by its function code only (the evaluator computes it from the code),
 * with how it is called: its flags, whether it takes arrays, needs its arguments evaluated first,
 * and is recalculated every time.
 */
public class CodedFunctionBase {
    protected final SpreadsheetDocument document;
    protected final int code;
    protected final int flags;
    protected final boolean arraySupport;
    protected final boolean preevaluation;
    protected final boolean volatileFunction;

    public CodedFunctionBase(SpreadsheetDocument document, int code, int flags, boolean arraySupport,
            boolean preevaluation, boolean volatileFunction) {
        this.document = document;
        this.code = code;
        this.flags = flags;
        this.arraySupport = arraySupport;
        this.preevaluation = preevaluation;
        this.volatileFunction = volatileFunction;
    }
}
