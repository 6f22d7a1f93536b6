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
 * COS
 */
public class COS extends FunctionBase {
    /**
     * parameter types.
     */
    private static final int[] paramTypes = {1};
    
    /**
     * constructs the instance and sets the function attributes.
     */
    public COS() {
        functionGroup = 0;
        valueClass = 1;
    }    

    
    /**
     * this acts like Math.cos and makes exception instead of return Inifinite value.
     * 
     * @param dbl   the argumnet
     * @return      result of cosine(dbl)
     * @throws FunctionException if the result is Infinity(+ and -).
     */
    private static synchronized double cosChecked(double dbl) throws FunctionException {
        // The argument is in radians. For finite input the result lies in [-1, 1]; for example, 0
        // gives 1 and π gives -1.
        double ret = Math.cos(dbl);
        if (Double.isInfinite(ret)||Double.isInfinite(ret)) {
            throw new FunctionException((byte) 5);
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
            // The helper throws instead of returning an error value, so a rejected result reaches
            // the cell as error code 5 through the handler below.
            double ret = cosChecked(arg);
            result = new Double(ret);
        } catch (FunctionException fe) {
            result = new ErrorValue(fe.getError());
        } catch(Throwable t) {
            // Only unexpected failures are logged, and they become error code 2.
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
