package com.tf.spreadsheet.doc.formula;

/**
 * A function call of the formula text: name holds the function name, the children are the
 * arguments.
 */
public final class FuncToken extends NamedToken {

    /** Size of the result of a call entered over a range (array formula); 0 when not set. */
    int columnCount;
    int rowCount;

    public FuncToken(int b) {
        super(5);
    }

    @Override
    public final Object accept(ObjectFormulaVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }

    public final int getArgCount() {
        return getChildCount();
    }
}
