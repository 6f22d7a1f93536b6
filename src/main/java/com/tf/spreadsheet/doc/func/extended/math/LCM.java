/*
 * Computes the least common multiple of a variable-length list of numbers taken from the formula's
 * operands. lcmOfValues walks the ArgumentRef that compute builds, truncates each value to a long
 * and folds it into a running multiple, using GCD.gcd for the divisor. compute turns
 * FunctionException codes into error values and reports any other failure as error code 2.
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
 * Format: LCM (array) 
 * Args:
 * - array -- List of number.
 * Returns: the least common multiple of the values;
 * - an error value if a value is negative or no value is given.
 */
public class LCM extends FunctionBase {
 	private static final int[] argTypes = {
		6  };
	
    public LCM() {
        super();
        id = 4  ;
        resultType = 1;
        defaultArgType = argType;
    }

	private static long lcmOfValues( ArgumentRef argRef) throws FunctionException {    
		int count = 0;
		long tmpRet = 0;
		long lcm = 0;
		try {
			FormulaIterator values = argRef.iterator();
			while( values.advance() ) {
				try
				{	
					double nxtVal = values.evaluateNumber();
					// The value is truncated toward zero before the sign check, so only values
					// that truncate to below zero give error 5.
					long ld = (long) nxtVal;
					if( ld < 0) throw new FunctionException( (byte) 5);
					if( count == 0) {
						tmpRet = ld;
					}else {
						// Each step applies lcm(a, b) = a * b / gcd(a, b): for 4 then 6, gcd is 2,
						// so 4 * 6 / 2 = 12. A zero value makes the product 0, and the running
						// result then stays 0.
						tmpRet = (long) (tmpRet * ld / com.tf.spreadsheet.doc.func.extended.math.GCD.gcd( tmpRet, ld));
					}
					count++;
				}catch ( SkipException e) {
				}
			}
			// Unlike GCD, an empty list here fails with error code 2 rather than 5.
			if( count == 0)	// no value
				throw new FunctionException( (byte) 2);
			 else 
   			    lcm = tmpRet;
		}
		catch ( FunctionException e) {
			throw e;
		}
	
		return lcm;
	}

    @Override
    protected final Object compute( SpreadsheetDocument ssdoc,
    		Object[] operandsStack, int sheet, int col, int row, int eCol, int eRow, byte m, boolean numberFormat) {
        try {
    		FormulaEvaluator eval = getFormulaEvaluator( ssdoc );
    		eval.configure(sheet, 2, 2);
    		eval.setSkipBoolean( true);
    		
   			ArgumentRef args = FormulaArgs.buildArguments( ssdoc,sheet, operandsStack, eval);			
   			long lcm=  lcmOfValues( args);	

        		return new Double(lcm);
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
