package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.formula.FormulaValues;

/** The truth of a condition value (IF): booleans as they are, numbers when not 0, text TRUE/FALSE. */
public class ConditionUtil {
    public static boolean isTrue(boolean arrayMode, Object value) throws FunctionException {
        return FormulaValues.toBoolean(arrayMode, value);
    }
}
