/*
 * Computes the multinomial coefficient of a list of numbers: the factorial of their sum divided by
 * the product of their factorials. multinomialOfValues iterates the ArgumentRef that compute
 * builds and calls FACT.factorial for each term. compute converts FunctionException codes, or any
 * other failure, into error values.
 */
package com.tf.spreadsheet.doc.func.extended.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ArgumentRef;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.formula.FormulaIterator;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.FormulaArgs;
import com.tf.spreadsheet.doc.func.FormulaEvaluator;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Format: MULTINOMIAL (array) 
 * Args:
 * - array -- List of number.
 * Returns: the factorial of the sum of the values divided by the product
 * of their factorials.
 */
public class MULTINOMIAL extends FunctionBase {
 	private static final int[] argTypes = {
		6  };

    public MULTINOMIAL() {
        super();
        id = 4  ;
        resultType = 1;
    }

	/**
	 * Declared synchronized static, so concurrent calls lock on the MULTINOMIAL class and run one
	 * at a time.
	 */
	private synchronized static double multinomialOfValues( ArgumentRef argRef) throws FunctionException {    
		double s=0, p = 1;
		int num;
		
		try {
			FormulaIterator values = argRef.iterator();
			while( values.advance() ) {
				
				try {
					 // Each value is truncated to an int before use, and SkipException entries add
					 // nothing to the sum or the product. Example with 2 and 3: s = 5, p = 2! * 3!
					 // = 12, and the result is 120 / 12 = 10.
					 num = (int) values.evaluateNumber();
					 s += num;
					 p *= com.tf.spreadsheet.doc.func.standard.math.FACT.factorial(num);
				}catch ( SkipException e) {
				}
			}
		}catch ( FunctionException e) {
			throw e;
		}
		double res = (com.tf.spreadsheet.doc.func.standard.math.FACT.factorial((int) s)) / p;
		// The zero-product check runs after the division but before the finiteness check, so a
		// zero product gives error code 1. An overflowing factorial that makes the result infinite
		// or NaN gives error 5 below.
		if (p == 0.0)
		{
		    throw new FunctionException( (byte) 1);
		}

		if (Double.isInfinite(res) || Double.isNaN(res))
		{
		    throw new FunctionException( (byte) 5);
		}
		
		return res;
	}

    @Override
    protected final Object compute( SpreadsheetDocument ssdoc,
    		Object[] operandsStack, int sheet, int col, int row, int eCol, int eRow, byte m, boolean numberFormat) {
        try {
    		FormulaEvaluator eval = getFormulaEvaluator( ssdoc );
    		eval.configure(sheet, 2, 0);
    		eval.setSkipBoolean( true);
    		
   			ArgumentRef args = FormulaArgs.buildArguments( ssdoc,sheet, operandsStack, eval);			
   			double multinomial=  multinomialOfValues( args);	

        		return new Double(multinomial);
        } 
    	catch ( FunctionException e) {
            return new ErrorValue( e.getError() );
        }
        catch( Throwable e) {
	    	TFLog.debug(TFLog.Category.CALC, e.getMessage(),  e);
            return new ErrorValue( (byte) 2);
        }

    }

	@Override
	@SuppressFBWarnings("EI_EXPOSE_REP")
	public final int[] declaredArgTypes() {
		return argTypes;
	}

    @Override
    public final int getReturnClass() {

        return 1;
    }
    
	@Override
	public final boolean isArrayFunction() {
		return true;
	}
	   
    @Override
    public final boolean supportsArrays() {
        return false;
    }
 }
