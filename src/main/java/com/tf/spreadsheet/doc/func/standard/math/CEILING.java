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
 * CEILING
 */
public class CEILING extends FunctionBase {
    /**
     * parameter types.
     */
    private static final int[] paramTypes = {1, 1};
    
    /**
     * constructs the instance and sets the function attributes.
     */
    public CEILING() {
        paramMode = 1;
        functionGroup = 1;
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
    protected final  Object compute(SpreadsheetDocument doc, Object[] args, int nRow, int nCol, int nSheet, int nOption, int stExtra, byte nCode, boolean bArray) {
    	Object result = null;
        try {
            ArgEvaluator eval = getArgEvaluator(doc);
            eval.setPosition(nRow, nCol, nSheet);
            double val = eval.evaluate(args[0]);  
            double unit = eval.evaluate(args[1]);

            // A zero multiple gives 0 for any value, so no division by zero happens below.
            if( unit == 0 ) {
                val = 0;
            } else {
                boolean bNegaVal = ( val < 0 );
                // The value and the multiple must have the same sign, or error code 5 results.
                // Zero counts as non-negative, so a value of 0 with a negative multiple is also
                // rejected.
                if( bNegaVal != ( unit < 0 ) ) {
                    throw new FunctionException((byte) 5);
                }
                // The work is done on magnitudes and the sign is restored at the end, so negative
                // values round away from zero.
                val = Math.abs( val );
                unit = Math.abs( unit );
                
                double factor = val / unit;
                double factor2 = Math.floor( factor );
                // Any fractional part bumps the quotient up, while exact multiples stay. For
                // example, 2.5 with 1 gives 3; -2.5 with -2 gives 1.25, then 2, then -4; and 6
                // with 2 stays 6.
                if( factor - factor2 > 0 ) {
                    factor2++;
                }
                val = factor2 * unit;
                
                if( bNegaVal ) {
                    val = -val;
                }
            }
            
            result = new Double(val);
        } catch (FunctionException fe) {
            result = new ErrorValue(fe.getError());
        } catch(Throwable t) {
            TFLog.error(Category.CALC, t.getMessage(), t);
            result = new ErrorValue((byte) 2);
        }
        return result;
    }
    
    /**
     * {@inheritDoc}
     * @return  the integer array {1, 1}
     */
    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP")
	public final int[] declaredArgTypes() {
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
