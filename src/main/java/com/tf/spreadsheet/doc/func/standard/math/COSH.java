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
 * COSH
 */
public class COSH extends FunctionBase {
    /**
     * parameter types.
     */
    private static final int[] paramTypes = {1};
    
    /**
     * constructs the instance and sets the function attributes.
     */
    public COSH() {
        functionGroup = 0;
        valueClass = 1;
    }    
    
    /**
     * hyperbolic cosine value of the given argument.
     * 
     * @param arg  the argument for the cosh
     * @return  result of cosh(arg)
     * @throws FunctionException  If the result is out of range, or 'arg' is out of range. 
     */
    public final static double cosh(double arg) { 
	    try{
	        // cosh(x) = (e^x + e^-x) / 2; for example, 1 gives (2.7183 + 0.3679) / 2 ≈ 1.5431. e^x
	        // overflows once |x| exceeds about 709.78, and the result then becomes infinite.
	        double ret = (Math.exp(arg) + Math.exp(-arg)) / 2.0;
	        
	        // make exception when arg is huge and exceed the range.
	        if(Double.isInfinite(ret)||Double.isNaN(ret)) {
	             throw new FunctionException((byte) 5);
	        }
	        return ret;
		}
		catch(Throwable t) {
	        // The same throwable, including the FunctionException above with code 5, leaves the
	        // method unchanged. execute therefore still sees the original error code, even though
	        // cosh declares no checked exception.
	        throw rethrow(t);
		}
	}
    
    /**
     * rethrows the given throwable unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the compiler infer an unchecked type for T at the call site, so
        // a checked throwable is thrown without a throws clause. The method never returns
        // normally.
        throw (T) thrown;
    }
    

    /**
     * executes the function.
     * 
     * @param doc      the spreadsheet document
     * @param args     the arguments
     * @param nRow     the row number where the function is invoked
     * @param nCol     the column number where the function is invoked
     * @param nSheet   the sheet number where the function is invoked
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
            // cosh is public and static, so any other caller must be prepared for the
            // FunctionException it throws.
            double ret = cosh(arg);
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
        return paramTypes;
    }

    
    /**
     * returns the kind of result the function produces.
     * 
     * @return the result kind (1)
     */
    @Override
    public final int getReturnClass() {
        return 1;
    }

    
    /**
     * {@inheritDoc}
     * @return <code>true</code>
     */
    
    public final boolean needsSpecialHandling() {
        return true;
    }
    
}
