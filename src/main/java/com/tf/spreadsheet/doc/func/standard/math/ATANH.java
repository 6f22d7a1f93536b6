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
 * ATANH 
 */
public class ATANH extends FunctionBase {
    /**
     * parameter types.
     */
    private static final int[] paramTypes = {1};
    
    /**
     * constructs the instance and sets the function attributes.
     */
    public ATANH() {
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

            // atanh is defined only on the open interval (-1, 1). At ±1 the ratio below would
            // divide by zero or take the log of zero.
            if ( (arg <= -1) || (arg >=1) ) {
                throw new FunctionException((byte) 5);
            } else {
                double ret;
                // For |arg| under 1E-7, atanh(x) ≈ x + x^3/3, so returning arg itself has a
                // relative error below about 4E-15. It also avoids taking the log of a ratio that
                // is almost exactly 1.
                if( ( Math.abs( arg ) ) >= 0.0000001 ) {
                    // atanh(x) = ln((1 + x) / (1 - x)) / 2. For example, 0.5 gives ln(3) / 2 ≈
                    // 0.5493.
                    ret = 1 + arg;
                    ret /= 1 - arg;
                    ret = Math.log( ret );
                    ret /= 2;                    
                } else {
                    ret = arg;
                }
                result = new Double(ret);
            }
        } catch (FunctionException fe) {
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
