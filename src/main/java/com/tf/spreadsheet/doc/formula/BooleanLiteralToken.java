/*
 * Formula node of type 12 holding TRUE or FALSE; toString appends the value.
 */
package com.tf.spreadsheet.doc.formula;

/**
 * A TRUE or FALSE literal of the formula text.
 */
public final class BooleanLiteralToken extends FormulaNode {

    /**
     * Starts false; FormulaGrammarParser assigns it right after construction.
     */
    boolean value;

    public BooleanLiteralToken(int b) {
        super(12);
    }

    @Override
    public final Object accept(ObjectFormulaVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }

    public final boolean getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return super.toString() + " : " + value;
    }
}
