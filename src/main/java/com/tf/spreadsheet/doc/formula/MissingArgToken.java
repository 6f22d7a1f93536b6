/*
 * Formula node whose accept passes itself and the data to the visitor's matching overload.
 */
package com.tf.spreadsheet.doc.formula;

public final class MissingArgToken extends FormulaNode {

    public MissingArgToken(int b) {
        super(13);
    }
    
    @Override
    public final Object accept(ObjectFormulaVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
    
}
