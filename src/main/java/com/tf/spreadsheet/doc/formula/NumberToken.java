/*
 * Formula node whose name holds number text that getValue turns into a finite double.
 */
package com.tf.spreadsheet.doc.formula;

/**
 * String 형태로 Token이 들어온 경우 처리.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class NumberToken extends NamedToken {

    public NumberToken(int b) {
        super(10);
    }
    
    @Override
    public final Object accept(ObjectFormulaVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
    
    /**
     * Parses the text with Double.parseDouble. Unparseable text, overflow such as 1e400 becoming
     * Infinity, and the text NaN all end in a RuntimeException without a message.
     */
    public final double getValue() {
        try {
            double value = Double.parseDouble(name);
            if (Double.isInfinite(value) || Double.isNaN(value)) {
                throw new RuntimeException();
            }
            return value;
        }
        catch (Exception e) {
            throw new RuntimeException();
        }
    }
}
