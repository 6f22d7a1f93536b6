/*
 * Formula node whose visit in FormulaRewriter triggers the final conversion pass over the whole
 * tree.
 */
package com.tf.spreadsheet.doc.formula;

public final class NullToken extends FormulaNode {

    public NullToken(int operator) {
        super(0);
    }
    
    @Override
    public final Object accept(ObjectFormulaVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }

}
