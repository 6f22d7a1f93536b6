package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.func.ArgEvaluator;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * ASINH
 */
public class ASINH extends FunctionBase {
    /**
     * parameter types.
     */
    private static final int[] paramTypes = {1};
    
    /**
     * constructs the instance and sets the function attributes.
     */
    public ASINH() {
        functionGroup = 0;
        valueClass = 1;
    }    

    
    /**
     * executes the function.
     * 
     * @param doc      the spreadsheet document
     * @param args     the arguments
     * @param nRow     the row number of the cell where the function is invoked
     * @param nCol     the column number of the cell where the function is invoked
     * @param nSheet   the sheet number of the cell where the function is invoked
     * @param nOption  the calculation option
     * @param stExtra  the extra stack parameter
     * @param nCode    the Formula Descriptor
     * @param bArray   If <code>true</code>, executes for array.
     * @return         the result of the function
     */
    @Override
    protected final Object compute(SpreadsheetDocument doc, Object[] args, int nRow, int nCol, int nSheet, int nOption, int stExtra, byte nCode, boolean bArray) {
        Object result = null;
        try {
            ArgEvaluator eval = getArgEvaluator(doc);
            eval.setPosition(nRow, nCol, nSheet);
            double arg = eval.evaluate(args[0]);
            // Arguments below -1E07 or above 1E154 are rejected with error code 5. The upper bound
            // keeps arg * arg within double range, since 1E154 squared is 1E308.
            if ((arg < -1E07) || (arg > 1E154) ) {
                throw new FunctionException((byte) 5);
            }
            // asinh(x) = ln(x + sqrt(x^2 + 1)). For example, 1 gives ln(1 + 1.4142) ≈ 0.8814, and
            // 0 gives 0.
            double ret = Math.log( arg + Math.sqrt(arg * arg + 1) );
            result = new Double(ret);
        } catch (FunctionException fe) {
            // The range check's code 5 reaches the cell through this handler.
            result = new ErrorValue(fe.getError());
        } catch(Throwable t) {
            TFLog.error(Category.CALC, t.getMessage(), t);
            result = new ErrorValue((byte) 2);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     * @return  the integer array {1}
     */
    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP")
	public final int[] declaredArgTypes() {
        // The shared static array is returned without copying, so callers must not write to it.
        return paramTypes;
    }

    /**
     * returns the kind of result the function produces.
     * 
     * @return  the result kind (1)      
     */
    @Override
    public final int getReturnClass() {
        return 1;
    }
}
