package com.tf.spreadsheet.doc.formula;

/**
 * Base of the function call tokens.
 */
public abstract class PtgBase extends ParentToken {

    public PtgBase(byte type) {
        super(type);

    }

    /** Writes the token type byte; subclasses append their data after it. */
    public void write(FormulaByteReadWriter out) {
        writeTo(out);
    }
    public void visit(TokenVisitor arg0) { }
    public void addOperands(FormulaNode arg0) { }
    public boolean isArrayFunc() { return false; }
    public boolean isValueFunc() { return false; }
    public boolean isReferenceFunc() { return false; }
    public byte ptgId;
    public void traverse(ReferenceResolver arg0) { }
}
