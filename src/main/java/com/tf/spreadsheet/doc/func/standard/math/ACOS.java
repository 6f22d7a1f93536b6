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
 * ACOS
 */
public class ACOS extends FunctionBase {
    /**
     * parameter types.
     */
    private static final int[] paramTypes = {1};
    
    /**
     * constructs the instance and sets the function attributes.
     */
    public ACOS() {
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
            // The domain is [-1, 1]. Outside it, error code 5 is returned directly instead of
            // being thrown.
            if ((arg < -1) || (arg > 1)) {
                result = new ErrorValue((byte) 5);
            } else {
                // The result is in radians within [0, π]; for example, 0.5 gives about 1.0472.
                result = new Double(Math.acos(arg));
            }
        } catch (FunctionException fe) {
            result = new ErrorValue(fe.getError());
        } catch (Throwable t) {
            // Unexpected failures are logged and reported as error code 2, while a
            // FunctionException keeps its own code and is not logged.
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
