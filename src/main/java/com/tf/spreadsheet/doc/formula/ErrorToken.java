/*
 * Formula node carrying a one-byte code, which FormulaRewriter reads as an operator code.
 */
package com.tf.spreadsheet.doc.formula;

public final class ErrorToken extends FormulaNode {

    byte errorCode;
    
    public ErrorToken(int b) {
        super(2);
        // The int is narrowed to a byte, so only its low eight bits are kept.
        errorCode = (byte) b;
    }

    @Override
    public final Object accept(ObjectFormulaVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
    
    @Override
    public final String toString() {
        return super.toString() + " : " + Integer.toHexString(errorCode);
    }
}
