package com.tf.spreadsheet.doc.formula;

/**
 * A reference or name operand whose token class (value, reference or array) can be adjusted
 * when the formula is compiled.
 */
public interface FormulaToken2 {
    boolean isReferenceClass();

    boolean isValueClass();

    boolean isArrayClass();

    void setArrayClass();

    void setValueClass();

    void setReferenceClass();

    byte getTokenClass();
}
