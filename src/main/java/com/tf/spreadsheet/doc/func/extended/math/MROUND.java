/*
 * Rounds a number to the nearest multiple of a second number. compute evaluates both operands at
 * the calling cell and returns 0 when the multiple is zero. Otherwise it rounds the quotient and
 * scales it back by the multiple. It reports error 5 when the signs differ or the result is not
 * finite.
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
 * Format: MROUND(number, multiple) 
 * 
 * Args:
 * - number the value to round.
 * - multiple the multiple. 
 * Returns: number rounded to the nearest multiple;
 * - 0 if multiple is 0;
 * - an error value if number and multiple have different signs.
 */
public class MROUND extends FunctionBase {
 	private static final int[] argTypes = {
		3, 3  };

	private static final int[] flagTypes = {
		1, 1  };

    public MROUND() {
        super();
        id = 1  ;
        resultType = 1;
    }

    @Override
    protected final Object compute( SpreadsheetDocument ssdoc,
    		Object[] operandsStack, int sheet, int col, int row, int eCol, int eRow, byte m, boolean numberFormat) {
        try {
        		ArgEvaluator argEval = getArgEvaluator( ssdoc );
        		argEval.setPosition(sheet, col, row);
			    int idx = 0;
			    double number       = argEval.evaluate(operandsStack[idx++]);
			    double multiple     = argEval.evaluate(operandsStack[idx++]);

			    double dble = 0.0;
			    // A zero multiple returns 0 whatever the number is, which also avoids dividing by
			    // zero.
			    if (multiple == 0) { 
			        dble =  0.0;
			    }
			    else
			    {
			        dble = ( number / multiple);
			        // A negative quotient means number and multiple have opposite signs. A zero
			        // number with a negative multiple gives -0.0, which is not below 0 and so
			        // passes.
			        if( dble < 0) throw new FunctionException( (byte) 5);
			        // Math.round rounds halves upward: MROUND(7, 2) gives 3.5, then 4, then 8, and
			        // MROUND(-7, -2) also gives 3.5 and returns -8.
			        dble = Math.round(dble) * multiple;
			        
			        if( Double.isInfinite( dble) || Double.isNaN( dble)) throw new FunctionException( (byte) 5);
			    }
        		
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
