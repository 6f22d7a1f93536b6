/*
 * Returns the integer part of dividing one number by another. compute evaluates both operands at
 * the calling cell and passes them to quotient, which does the checks and the truncation.
 * FunctionException codes become error values, and other failures become error code 2.
 */
package com.tf.spreadsheet.doc.func.extended.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.func.ArgEvaluator;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Format: QUOTIENT (Dividend, Divisor)
 * 
 * Args:
 * - Dividend the dividend (numerator)
 * - Divisor the divisor (denominator)
 * 
 * Returns the integer portion of the division;
 * - an error value if the divisor is 0.
 */
public class QUOTIENT extends FunctionBase {
	private static final int[] argTypes = { 3, 3 };

	private static final int[] flagTypes = { 1, 1 };

    public QUOTIENT() {
        super();
        id = 1  ;
        resultType = 1;
    }

	/**
	 * Synchronized and static, so concurrent calls share one class-level lock.
	 */
	private synchronized static double quotient(double dividend, double divisor)
			throws FunctionException {
		// A zero divisor is rejected with error code 1 before any division takes place.
		if (divisor == 0.0) {
			throw new FunctionException((byte) 1);
		}
		// Casting to long truncates toward zero instead of flooring: 7 / 2 = 3.5 gives 3, and -7 /
		// 2 = -3.5 gives -3, not -4.
		double retvalue = (long) (dividend / divisor);
		if (Double.isNaN(retvalue) || Double.isInfinite(retvalue)) {
			throw new FunctionException((byte) 5);
		}
		return retvalue;
	}

    @Override
    protected final Object compute( SpreadsheetDocument ssdoc,
    		Object[] operandsStack, int sheet, int col, int row, int eCol, int eRow, byte m, boolean numberFormat) {
        try {
        		ArgEvaluator argEval = getArgEvaluator( ssdoc );
        		argEval.setPosition(sheet, col, row);
			    int idx = 0;
			    double dividend = argEval.evaluate(operandsStack[idx++]);
			    double divisor  = argEval.evaluate(operandsStack[idx++]);

			    double dble = quotient(dividend, divisor);
				        	
        		return new Double(dble);
        } 
        catch( FunctionException e) {
    			byte errorCode = e.getError();
            return new ErrorValue( errorCode);
        }
        catch( Throwable e) {
		    	TFLog.debug(TFLog.Category.CALC, e.getMessage(),  e);
            return new ErrorValue( (byte) 2);
        }
    }

	/**
	 * getArgTypes and declaredArgTypes return the shared static arrays themselves, not copies, so
	 * callers must not modify them.
	 */
	@Override
	@SuppressFBWarnings("EI_EXPOSE_REP")
	public final int[] getArgTypes() {
		return argTypes;
	}

	@Override
	@SuppressFBWarnings("EI_EXPOSE_REP")
	public final int[] declaredArgTypes() {
		return flagTypes;
	}    

    @Override
    public final int getReturnClass() {

        return 1;
    }
    
 }
