package com.tf.spreadsheet.doc.formula;

/**
 * A token written as its type byte after its operands (operators, function calls).
 */
public class PtgBase extends ParentToken {

    public PtgBase(byte type) {
        super(type);

    }

    /** Writes the token type byte; subclasses append their data after it. */
    public void write(FormulaByteReadWriter out) {
        writeTo(out);
    }
    /** Whether the call gives an array, a value or a reference, from the token class. */
    public boolean isArrayFunc() {
        return isArrayClass();
    }

    public boolean isValueFunc() {
        return isValueClass();
    }

    public boolean isReferenceFunc() {
        return isReferenceClass();
    }
}
