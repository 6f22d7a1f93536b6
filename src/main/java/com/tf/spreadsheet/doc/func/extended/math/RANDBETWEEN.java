package com.tf.spreadsheet.doc.func.extended.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.func.ArgEvaluator;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Format: RANDBETWEEN (Bottom, Top)
 * 
 * Returns a random number between the numbers you specify.
 * 
 * Args:
 * - Bottom  The smallest integer RANDBETWEEN will return.
 * - Top	The largest integer RANDBETWEEN will return.
 * 
 * Returns an error value if Top is less than Bottom.
 */
public class RANDBETWEEN extends FunctionBase {
	private static final int[] argTypes = { 3, 3 };

	private static final int[] flagTypes = { 1, 1 };

    public RANDBETWEEN() {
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
			    double bottom  = argEval.evaluate(operandsStack[idx++]);
			    double top   = argEval.evaluate(operandsStack[idx++]);

			    // Top equal to bottom is allowed and always returns that value.
			    if( top - bottom< 0) throw new FunctionException( (byte) 5);

			    // Math.random() is in [0, 1), so each whole number from bottom to top is equally likely.
			    // Bottom 1 and top 3 can give 1, 2 or 3.
			    double lo = Math.ceil( bottom);
			    double hi = Math.floor( top);
			    if( hi < lo) throw new FunctionException( (byte) 5);
			    double dble = lo + Math.floor((hi - lo + 1) * Math.random());
			    dble = Math.round(dble);
			    if( Double.isInfinite( dble) || Double.isNaN( dble)) throw new FunctionException( (byte) 5);
        		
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
    
	/**
	 * Reports the function as volatile, since each evaluation draws a new random value.
	 */
	@Override
	public final boolean isVolatile () {
	    return true;	    
	}
 }
