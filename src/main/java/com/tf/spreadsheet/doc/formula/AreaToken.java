/*
 * Formula tree node whose accept passes itself and the caller's data to the visitor's matching
 * overload.
 */
package com.tf.spreadsheet.doc.formula;

public final class AreaToken extends FormulaNode {

    public AreaToken(int b) {
        super(8);
    }
    
    @Override
    public final Object accept(ObjectFormulaVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
}
