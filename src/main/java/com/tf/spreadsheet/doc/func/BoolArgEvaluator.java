package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.FormulaValues2;
import com.tf.spreadsheet.doc.formula.FormulaValues;

/** Converts a function argument to a boolean; a reference is read at its top-left cell. */
public class BoolArgEvaluator extends BlipHandler {
    public BoolArgEvaluator(SpreadsheetDocument document) {
        super(document, 0, 0, false, true, false);
        reset();
    }

    public boolean evaluate(Object operand) throws FunctionException {
        Object value = FormulaValues2.dereferenceValue(document, position, operand, row, column);
        return FormulaValues.toBoolean(false, value);
    }
}
