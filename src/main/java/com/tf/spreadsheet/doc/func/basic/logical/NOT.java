package com.tf.spreadsheet.doc.func.basic.logical;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.formula.FormulaValues;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * NOT(logical)
 * logical is a value or expression that can be evaluated to TRUE or FALSE. 
 * For example, A10=100 is a logical expression; if the value in cell A10 is equal to 100, 
 * the expression evaluates to TRUE. Otherwise, the expression evaluates to FALSE.
 * 
 * Reverses the logic of its argument. Use NOT when you want to make sure a value is not equal to one 
 * particular value.
 */
public class NOT extends FunctionBase {
    
    private static final int[] argTypes = { 1 };
    
    public NOT() {
        attributeFlags = 16; returnKind = 24;
    }
    
    private static synchronized boolean negate(boolean x) {
        return !x;
    }

    /**
     * A null argument reads as FALSE, so NOT returns TRUE. A conversion failure returns its own
     * ErrorValue; any other throwable is logged and gives ErrorValue 2.
     */
    @Override
    protected final Object compute(SpreadsheetDocument doc, Object[] values, int sheet,
                                    int srcRow, int srcCol, int maxRow, int maxCol, byte version, boolean isEvalArrayValue) {
        try {
            
            boolean logical = values[0] != null ? FormulaValues.toBoolean(false, values[0]) : false;
            return negate(logical);
            
        } catch (FunctionException ex) {
            return new ErrorValue(ex.getError());
            
        } catch (Throwable ex) {
            TFLog.debug(Category.CALC, ex.getMessage(), ex);
            return new ErrorValue((byte) 2);
        }
    }
    
    /**
     * Returns the shared static array itself, so callers must not modify it.
     */
    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final int[] declaredArgTypes() {
        return argTypes;
    }

    @Override
    public final int getReturnClass() {
        return 1;
    }
}
