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
 * ATAN
 */
public class ATAN extends FunctionBase {
    /**
     * parameter types.
     */
    private static final int[] paramTypes = {1};
    
    /**
     * constructs the instance and sets the function attributes.
     */
    public ATAN() {
        functionGroup = 0;
        valueClass = 1;
    }    

    
    /**
     * the arc tangent(atan) value of the given argument.
     * 
     * @param arg  the argument for the atan
     * @return     result of atan(arg)
     * @throws FunctionException  If the result is NaN or infinite.
     */
    private final synchronized static double atanChecked(double arg) throws FunctionException {
		// The result is in radians within [-π/2, π/2]; for example, 1 gives about 0.7854. Every
		// finite argument, however large, is accepted.
		double ret = Math.atan(arg);
	    
		// Math.atan never returns an infinity and returns NaN only for a NaN argument, so this
		// check reports such input as error code 2.
		if(Double.isNaN(ret) || Double.isInfinite(ret)) {
        	throw new FunctionException((byte) 2);
		}
	    
		return ret;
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
            // The helper throws rather than returning an error value, so the FunctionException
            // handler below produces the cell error.
            double ret = atanChecked(arg);
            result = new Double(ret);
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
     * @return  the result kind
     */
    @Override
    public final int getReturnClass() {
        return 1;
    }
    
}
