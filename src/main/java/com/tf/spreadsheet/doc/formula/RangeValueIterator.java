package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Walks the elements of one RangeValue in index order.
 */
final class RangeValueIterator implements FormulaIterator {
    private final RangeValue range;
    private int index = -1;

    RangeValueIterator(RangeValue range) {
        this.range = range;
    }

    @Override
    public final boolean advance() {
        if (this.index < this.range.count()) {
            this.index++;
        }
        return this.index < this.range.count();
    }

    @Override
    public final Object evaluateValue() {
        return this.range.getItem(this.index);
    }

    @Override
    public final double evaluateNumber() {
        return this.range.getNumber(this.index);
    }

    /**
     * TRUE/FALSE as they are, a number is TRUE unless 0, an error value fails the function with
     * its code; text and blanks are skipped.
     */
    @Override
    public final boolean evaluateBoolean() throws SkipException, FunctionException {
        Object value = evaluateValue();
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0.0d;
        }
        if (value instanceof ErrorValue) {
            throw new FunctionException(((ErrorValue) value).getError());
        }
        throw new SkipException();
    }
}
