/*
 * Extendable formula node that forwards its constructor argument to FormulaNode and carries a byte
 * that toString prints in hex.
 */
package com.tf.spreadsheet.doc.formula;

public class CodedToken extends FormulaNode {

    byte value;
    
    public CodedToken(int b) {
        super(b);
    }

    @Override
    public Object accept(ObjectFormulaVisitor visitor, Object data) {
        return visitor.visit(this);
    }
    
    @Override
    public String toString()
    {
    	return super.toString() + " : " + Integer.toHexString(value);
    }
    
}
