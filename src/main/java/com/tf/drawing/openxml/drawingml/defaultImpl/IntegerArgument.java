package com.tf.drawing.openxml.drawingml.defaultImpl;

/**
 * An integer literal operand of a guide formula.
 */
public class IntegerArgument extends FormulaArgument {
    public long value;

    public IntegerArgument(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
