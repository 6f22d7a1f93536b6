/*
 * Reports whether its single numeric argument is even, as a boolean cell result. compute evaluates
 * the operand at the calling cell's position and passes it to isEven. A FunctionException becomes
 * an error value with its code, and any other failure becomes error code 2.
 */
package com.tf.spreadsheet.doc.func.extended.info;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.func.ArgEvaluator;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class ISEVEN extends FunctionBase
{

    private static final int[] argTypes = new int[] { 3 };

    private static final int[] flagTypes = new int[] { 1 };


    public ISEVEN()
    {
        super();
        id = 0;
        resultType = 1;
    }


    /**
     * Drops the sign and truncates toward zero before the parity test, so 2.9 gives true (from 2)
     * and -3.5 gives false (from 3).
     */
    public static boolean isEven( double d )
    {
        return ( ( int ) Math.abs( d ) % 2 == 0 );
    }


    @Override
    protected final Object compute( SpreadsheetDocument ssdoc, Object[] operandsStack, int sheet, int col, int row, int eCol, int eRow, byte dataType, boolean numberFormat )
    {

        try
        {
    		ArgEvaluator    argEval = getArgEvaluator( ssdoc );
    		argEval.setPosition(sheet, col, row);
    		double value = argEval.evaluate( operandsStack[0] );
    		// The boolean is autoboxed to Boolean, and that is the object compute returns.
    		return isEven( value );
        }
        catch ( FunctionException e )
        {
            return new ErrorValue( e.getError() );
        }
        catch ( Throwable e )
        {
	    	// Unexpected failures are logged under the calculation category and reported as error
	    	// code 2.
	    	TFLog.debug(TFLog.Category.CALC, e.getMessage(),  e);
            return new ErrorValue( (byte) 2 );
        }
    }


    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final int[] getArgTypes()
    {
        return argTypes;
    }


    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final int[] declaredArgTypes()
    {
        return flagTypes;
    }


    @Override
    public final int getReturnClass()
    {
        return 1;
    }
}
