package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.format.parser.LookaheadNode;

import com.tf.spreadsheet.doc.func.FunctionException;

public interface FormulaIterator {
    boolean evaluateBoolean() throws SkipException, FunctionException ;
    double evaluateNumber();
    Object evaluateValue();
    boolean advance();
    boolean hasNext();
    LookaheadNode next();
    boolean nextBoolean();
    double nextValue();
    int value();
    double nextDouble();
}
