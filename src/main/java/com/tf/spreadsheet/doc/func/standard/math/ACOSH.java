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
 * ACOSH
 */
public class ACOSH extends FunctionBase {
    /**
     * parameter types.
     */
    private static final int[] paramTypes = {1};
    
    /**
     * constructs the instance and sets the function attributes.
     */
    public ACOSH() {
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
            double arg = Double.valueOf(eval.evaluate(args[0])).doubleValue();
            // Below 1 the square root argument would be negative. The upper bound keeps arg * arg
            // finite: 1E154 squared is 1E308, under Double.MAX_VALUE (about 1.8E308).
            if( (arg < 1 ) || (arg > 1E154) ) {
                throw new FunctionException((byte) 5);
            }
            
            // acosh(x) = ln(x + sqrt(x^2 - 1)). For example, 1 gives 0, and 2 gives ln(2 + 1.732)
            // ≈ 1.317.
            double ret = Math.log( arg + Math.sqrt( arg * arg - 1 ) );
            result = new Double( ret );
        } catch (FunctionException fe) {
            // The exception's own code, 5 for the range check above, becomes the cell error.
            byte code = fe.getError();
            result = new ErrorValue(code);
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
