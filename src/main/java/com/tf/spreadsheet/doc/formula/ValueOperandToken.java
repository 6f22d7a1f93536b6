package com.tf.spreadsheet.doc.formula;

/**
 * An operator token of the value class (its type byte says which operator); its operands are its
 * children.
 */
public class ValueOperandToken extends ParentToken {

    public ValueOperandToken(byte type) {
        super(type);
    }

    @Override
    public void accept(TokenVisitor visitor) {
        visitor.visit(this);
    }
}
