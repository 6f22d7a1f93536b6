package com.tf.spreadsheet.doc.formula;

/**
 * A string literal of the formula text, without its quotes.
 */
public final class StringLiteralToken extends FormulaNode {

    public String text;

    public StringLiteralToken(int b) {
        super(7);
    }

    @Override
    public final Object accept(ObjectFormulaVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }

    @Override
    public final String toString() {
        return super.toString() + " : " + text;
    }
}
