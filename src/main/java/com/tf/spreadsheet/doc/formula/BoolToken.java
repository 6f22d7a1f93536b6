/*
 * Formula tree node with a byte field; accept passes itself and the data to the visitor, and
 * toString appends the byte in hex.
 */
package com.tf.spreadsheet.doc.formula;

public final class BoolToken extends FormulaNode {

    byte boolValue;
    
    public BoolToken(int b) {
        super(3);
    }

    @Override
    public final Object accept(ObjectFormulaVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
    
    @Override
    public final String toString() {
        return super.toString() + " : " + Integer.toHexString(boolValue);
    }
}
