package com.tf.spreadsheet.doc.func.basic.logical;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.formula.FormulaValues2;
import com.tf.spreadsheet.doc.formula.ReferenceToken;
import com.tf.spreadsheet.doc.func.ConditionUtil;
import com.tf.spreadsheet.doc.func.FunctionBase;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * IF(logical_test, value_if_true, value_if_false)
 * logical_test The condition you want to test.
 * value_if_true The value that you want returned if the result of logical_test is TRUE.
 * value_if_false The value that you want returned if the result of logical_test is FALSE.
 *
 * Returns one value if a specified condition evaluates to TRUE, and another value if that condition
 * evaluates to FALSE.
 */
public class IF extends FunctionBase {
    
    private static final int[] argTypes = new int[] {
        1,
        3,
        3
    };
    
    public IF() {
        valueMode = 1;
        attributeFlags = 15; returnKind = 25;
    }
    
    /**
     * The condition is always dereferenced. The branches are dereferenced only in array
     * evaluation, so otherwise a reference is returned as given. A call without a third value
     * yields FALSE on the false branch.
     */
    @Override
    protected final Object compute(
        SpreadsheetDocument doc, Object[] values, int sheet,
        int srcRow, int srcCol, int maxRow, int maxCol, byte version, boolean isEvalArrayValue) {
        try {
            Object trueArg = values[1], falseArg = values.length > 2 ? values[2] : Boolean.FALSE;
            Object cond = FormulaValues2.dereferenceValue(doc, sheet, values[0], srcRow, srcCol);
            if (isEvalArrayValue) {
                trueArg = FormulaValues2.dereferenceRange(doc, sheet, trueArg, srcRow, srcCol);
                falseArg = FormulaValues2.dereferenceRange(doc, sheet, falseArg, srcRow, srcCol);
            }
            // An error reference in the condition is returned unchanged instead of either branch.
            if (cond instanceof ReferenceToken) {
                return cond;
            } else if (cond == null) {
                return falseArg;
            } else if (ConditionUtil.isTrue(true, cond)) {
                return trueArg;
            } else {
                return falseArg;
            }
        } catch (Exception ex) {
            return new ErrorValue((byte) 2);
            
        } catch (Throwable ex) {
            TFLog.debug(Category.CALC, ex.getMessage(), ex);
            return new ErrorValue((byte) 2);
        }
    }
    
    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final int[] declaredArgTypes() {
        return argTypes;
    }
    
    
    public final boolean isShortCircuit() {
        return true;
    }    
    

    @Override
    public final int getReturnClass() {
        return 3;
    }

    @Override
    public final boolean isArrayFunction() {
        // for range value
        return true;
    }
}
