package com.tf.spreadsheet.doc.formula;

/**
 * A name or cell reference as written in the formula text; name holds the text.
 */
public final class IdentifierToken extends NamedToken {

    public IdentifierToken(int b) {
        super(9);
    }

    @Override
    public final Object accept(ObjectFormulaVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
}
