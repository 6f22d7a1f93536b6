package com.tf.spreadsheet.doc.formula;

/**
 * A FormulaVisitor that converts every value the same way, whatever its origin.
 */
public abstract class NumberConverter extends FormulaVisitor {
    public abstract double toNumber(Object value);

    @Override
    public double toDouble(Object value) {
        return toNumber(value);
    }

    @Override
    public double toDouble(Object value, boolean literal) {
        return toNumber(value);
    }
}
