/*
 * Spreadsheet function that tells whether its one numeric argument is odd once the fraction is
 * dropped. compute evaluates operand 0 and returns the negation of ISEVEN.isEven as a Boolean. A
 * FunctionException becomes an error value with its own code, and any other failure becomes error
 * code 2.
 */
package com.tf.spreadsheet.doc.func.extended.info;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.func.ArgEvaluator;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class ISODD extends FunctionBase
{

    /**
     * One entry each, matching the single operand; compute reads only operandsStack[0], so any
     * extra operand is never evaluated.
     */
    private static final int[] argTypes = new int[] { 3 };

    private static final int[] flagTypes = new int[] { 1 };


    public ISODD()
    {
        super();
        id = 0;
        resultType = 1;
    }


    @Override
    protected final Object compute( SpreadsheetDocument ssdoc, Object[] operandsStack, int sheet, int col, int row, int eCol, int eRow, byte dataType, boolean numberFormat )
    {

        try
        {
    		ArgEvaluator    argEval = getArgEvaluator( ssdoc );
    		argEval.setPosition(sheet, col, row);
    		double value = argEval.evaluate( operandsStack[0] );
    		// Negating ISEVEN.isEven keeps both functions consistent on fractions: 3.9 is odd,
    		// -2.5 is not. NaN is never odd.
    		return !ISEVEN.isEven( value );
        }
        catch ( FunctionException e )
        {
            // The code carried by the exception is passed through unchanged as the error value.
            return new ErrorValue( e.getError() );
        }
        catch ( Throwable e )
        {
	    	// Any other failure is logged and turned into error code 2.
	    	TFLog.debug(TFLog.Category.CALC, e.getMessage(),  e);
            return new ErrorValue( (byte) 2 );
        }
    }


    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final int[] getArgTypes()
    {
        // The static array itself is returned, not a copy, so a caller that writes to it changes
        // it for every ISODD instance.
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
