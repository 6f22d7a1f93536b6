/*
 * Holds, per SpreadsheetDocument, the argument evaluators, formula evaluators, a ValueSet and a
 * text converter that functions share. All of them except shapeListener are created once here and
 * are final.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.func.ArgEvaluator;
import com.tf.spreadsheet.doc.func.BoolArgEvaluator;
import com.tf.spreadsheet.doc.func.FormulaEvaluator;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.ShapeListener;
import com.tf.spreadsheet.doc.func.TextElement;
import com.tf.spreadsheet.doc.func.ValueSet;

/**
 * The argument converters that the functions of one document share (FunctionBase.getArgEvaluator
 * and its siblings).
 */
public final class EvaluatorSet {
    public final ArgEvaluator argEvaluator;
    public final ArgEvaluator secondaryArgEvaluator;
    public final BoolArgEvaluator boolArgEvaluator;
    public final FormulaEvaluator formulaEvaluator = new FormulaEvaluator();
    public final FormulaEvaluator primaryEvaluator = new FormulaEvaluator();
    public final ValueSet valueSet = new ValueSet();
    public final TextElement textElement = new ValueText();
    /**
     * Not final and not set by the constructor, so it stays null until assigned from outside.
     */
    public ShapeListener shapeListener;

    /**
     * The two ArgEvaluators are separate instances built with the same arguments.
     */
    public EvaluatorSet(SpreadsheetDocument doc) {
        argEvaluator = new ArgEvaluator(doc, 0, 0, false, true, false);
        secondaryArgEvaluator = new ArgEvaluator(doc, 0, 0, false, true, false);
        boolArgEvaluator = new BoolArgEvaluator(doc);
    }

    /** Text of an argument value, for the cell being evaluated. */
    private static final class ValueText implements TextElement {
        int row;
        int column;
        int sheet;

        public void setLocation(int row, int column, int sheet) {
            this.row = row;
            this.column = column;
            this.sheet = sheet;
        }

        /**
         * Converts through FormulaValues.toText. When that throws FunctionException,
         * String.valueOf is used instead, so a null value yields "null" rather than an exception.
         */
        public String toText(Object value) {
            try {
                return FormulaValues.toText(value);
            } catch (FunctionException e) {
                return String.valueOf(value);
            }
        }
    }
}
