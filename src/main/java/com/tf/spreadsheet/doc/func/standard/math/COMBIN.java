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
 * COMBIN
 */
public class COMBIN extends FunctionBase {
    /**
     * parameter types.
     */
    private static final int[] paramTypes = {1, 1};
    
    /**
     * constructs the instance and sets the function attributes.
     */
    public COMBIN() {
        paramMode = 1;
        functionGroup = 1;
        valueClass = 1;
    }   
    
    
    /**
     * calculates the number of combinations in a set.
     * 
     * @param _n  the number of items
     * @param _k  the number of items in each combination
     * @return    the combinations number
     * @throws FunctionException if n or k less then 0, n less then k, n or k outside the int range, or the result is not finite.
     */
    private static synchronized double combinations(double _n, double _k) throws FunctionException {
		double result = 1;
		// n and k must lie in int range before the casts below, must be non-negative, and must
		// satisfy n >= k; otherwise error code 5 results. The n >= k test uses the untruncated
		// values.
		if (_n > Integer.MAX_VALUE || _n < Integer.MIN_VALUE 
				|| _k > Integer.MAX_VALUE || _k < Integer.MIN_VALUE
				|| _n < 0 || _k < 0 
				|| _n < _k) {
			throw new FunctionException((byte) 5);
		}
	    
		// Fractions are truncated toward zero, so (5.9, 2.2) is computed as (5, 2).
		int n = (int) _n;
		int k = (int) _k;
	    
		// optimization: In Combination, k & n-k are interchangeable. 
		if (k > n/2) k = n-k;
	    
		// After step i the running value equals C(n, i), a whole number. For n = 5, k = 2: 1 * 5 /
		// 1 = 5, then 5 * 4 / 2 = 10.
		for (int i=1; i<=k; i++) {
			result = result * (n-i+1) / i;
		}
	    
		// For large n the double product overflows to infinity, which is reported as error code 5
		// rather than returned.
		if (Double.isInfinite(result) || Double.isNaN(result)) {
			throw new FunctionException((byte) 5);
		}
	    
		return result; 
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
            double n = eval.evaluate(args[0]);  
            double k = eval.evaluate(args[1]);
            double fact = combinations(n,k);
            result = new Double( fact );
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
	 */
	@Override
	@SuppressFBWarnings("EI_EXPOSE_REP")
	public final int[] declaredArgTypes() {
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

    /**
     * {@inheritDoc}
     * @return  <code>true</code>
     */
    
    public final boolean needsSpecialHandling() {
        return true;
    }
    
}
