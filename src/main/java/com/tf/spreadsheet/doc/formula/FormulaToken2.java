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

    /** Whether a token class already set may still be replaced; by default only an unset class is. */
    default boolean isClassAdjustable() {
        return false;
    }

    default void setTokenClass(byte token) {
        applyTokenClass(token);
    }

    /** Takes the class (bits 0x60) of a token byte: 0x60 array, 0x40 value, else reference. */
    default void applyTokenClass(byte token) {
        if (token - 96 >= 0) {
            setArrayClass();
        } else if (token - 64 >= 0) {
            setValueClass();
        } else {
            setReferenceClass();
        }
    }
}
