/*
 * Formula node whose accept passes itself and the data to the visitor's matching overload.
 */
package com.tf.spreadsheet.doc.formula;

public final class RefToken extends FormulaNode {

    public RefToken(int b) {
        super(6);
    }

    @Override
    public final Object accept(ObjectFormulaVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }

}
