package com.tf.spreadsheet.doc.formula;

/**
 * A parenthesised expression of the formula text; its one child is the inner expression.
 */
public final class ParenthesesToken extends FormulaNode {

    public ParenthesesToken(int b) {
        super(4);
    }

    @Override
    public final Object accept(ObjectFormulaVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
}
