/*
 * Computes the greatest common divisor of a variable-length list of numbers taken from the
 * formula's operands. compute configures a formula evaluator and builds an ArgumentRef over the
 * operand stack. gcdOfValues then iterates that ArgumentRef and folds each value into a running
 * divisor through gcd, which LCM also calls. FunctionException codes become error values, and
 * other failures become error code 2.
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
 * Format: GCD (array) 
 * Args:
 * - array -- List of number.
 * Returns: the greatest common divisor of the values;
 * - an error value if a value is negative or no value is given.
 */
public class GCD extends FunctionBase {
 	private static final int[] argTypes = {
		6  };

    public GCD() {
        super();
        id = 4  ;
        resultType = 1;
    }

	/**
	 * Euclid's algorithm on doubles: the larger value is kept in m, each remainder is truncated to
	 * a whole number, and the loop stops once n drops below 1. Example gcd(12, 18): swap to 18,12;
	 * 18 % 12 = 6, swap to 12,6; 12 % 6 = 0, swap to 6,0; returns 6.
	 */
	public static final double gcd( double m, double n) {

		if( !( m > n)) {
			double t = m;
			m = n;
			n = t;
		}
		while( true ) {
			// A divisor below 1 ends the loop, so when the smaller value lies between 0 and 1, m
			// is returned unchanged.
			if( n < 1.0) return m;

			m =  ( long) (m % n);
			if( !( m > n)) {
				double t = m;
				m = n;
				n = t;
			}
		}
	}

	private static long gcdOfValues( ArgumentRef argRef) throws FunctionException {    

		double tmpRet = 0;
		long gcd = 0;
		double tmpGcd = 0;
		int count = 0;
		try {
			FormulaIterator values = argRef.iterator();

			while( values.advance() ) {
				
				try {
					double nxtVal = values.evaluateNumber();
					// A negative value fails the whole call with error 5. Entries that raise
					// SkipException are passed over and are not counted.
					if( nxtVal < 0.0) throw new FunctionException( (byte) 5);
					if( count == 0) {
						tmpRet = nxtVal;
					}else {
						tmpRet = gcd( tmpGcd, nxtVal); 
					}
					tmpGcd = tmpRet;
					count++;
				}catch ( SkipException e) {
				}
			}
			// With no counted value the call fails with error 5; otherwise the folded result is
			// cast to long, which drops any fraction.
			if( count == 0)	// no value
				throw new FunctionException( (byte) 5);
			 else 
   			    gcd = (long) tmpRet;
		}catch ( FunctionException e) {
			// FunctionException is rethrown so that the catch-all below does not wrap it.
			throw e;
		}
		catch ( Exception  e) {
			// any other failure is passed on to the caller, which reports an error value
			throw new RuntimeException( e);
		}
		return gcd;
	}

    @Override
    protected final Object compute( SpreadsheetDocument ssdoc,
    		Object[] operandsStack, int sheet, int col, int row, int eCol, int eRow, byte m, boolean numberFormat) {
        try {
    		FormulaEvaluator eval = getFormulaEvaluator( ssdoc );
    		eval.configure(sheet, 2, 0);
    		eval.setSkipBoolean( true);
    		
   			ArgumentRef args = FormulaArgs.buildArguments( ssdoc,sheet, operandsStack, eval);			
   			long gcd = gcdOfValues( args);	

        		return new Double(gcd);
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
