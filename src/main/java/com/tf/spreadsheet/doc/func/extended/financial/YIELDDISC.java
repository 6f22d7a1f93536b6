package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.formula.MissingArgument;
import com.tf.spreadsheet.doc.func.ArgEvaluator;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Format: YIELDDISC (settlement, maturity, price, redemption, basis) 
 * Args:
 * - settlement the security's settlement date.
 * - maturity the security's maturity date. 
 * - price the price per $100 face value of the security.
 * - redemption the security's redemption value per $100 face value. 
 * - basis the type of day count basis to use. 
 * Returns: the annual yield for a discounted security;
 * - an error value otherwise.
 * Remarks: 
 * - Date values are truncated to integers
 * - If price <= 0 or redemption <= 0, an error is returned.
 * - If basis < 0 or basis > 4, an error is returned.
 * - If settlement < 0 or settlement >= maturity, an error is returned.
 */
public class YIELDDISC extends FunctionBase {
 	private static final int[] argTypes = {
		3, 3, 
		3, 3,
		3  };

	private static final int[] flagTypes = {
		1, 1,
		1, 1,
		1  };

    public YIELDDISC() {
        super();
        id = 27  ;
        resultType = 1;

    		category = 1;
    }

    @Override
    protected final Object compute( SpreadsheetDocument ssdoc,
    		Object[] operandsStack, int sheet, int col, int row, int eCol, int eRow, byte m, boolean numberFormat) {
        try {
        		ArgEvaluator argEval = getArgEvaluator( ssdoc );
        		argEval.setPosition(sheet, col, row);
        		int idx = 0;
            double settlement = argEval.evaluate(operandsStack[idx++]);
            double maturity   = argEval.evaluate(operandsStack[idx++]);
            double price      = argEval.evaluate(operandsStack[idx++]);
            double redemption = argEval.evaluate(operandsStack[idx++]);
            int    basis      = 0;
            // The basis is read only when a fifth operand is present and is not a MissingArgument;
            // otherwise it stays 0.
            if( operandsStack.length == 5) {
	            if( !( operandsStack[idx] instanceof MissingArgument)) {
		            	Double db = Double.valueOf(argEval.evaluate(operandsStack[idx]));
		            basis = toInt( db );
	            }
            }
            boolean date1904  = ssdoc.getState().isDate1904();

            
            // Price and redemption are checked before the basis and the dates, so a bad price is
            // reported even when the dates are also invalid.
            if( price <=0.0 || redemption <= 0.0) throw new FunctionException( (byte) 5);
            double dble = 0.0;
            
            if( basis < 0 || basis > 4) throw new FunctionException( (byte) 5);

            // Both dates are floored before the range checks, so parts of a day never matter:
            // settlement 100.7 and maturity 100.2 both become 100 and are rejected as equal.
            settlement = Math.floor( settlement);
            maturity   = Math.floor( maturity);

            if( settlement < 0) throw new FunctionException( (byte) 5);
            if( settlement >= maturity) throw new FunctionException( (byte) 5);

        		// Yield is (days in year / days from settlement to maturity) * ((redemption -
        		// price) / price); with 360 and 90 days, price 98 and redemption 100 this gives 4
        		// * 2/98 ≈ 0.0816.
        		dble = com.tf.spreadsheet.doc.func.standard.financial.DayCount.daysInYear(
        				date1904, settlement, maturity, basis) /
    			       	com.tf.spreadsheet.doc.func.standard.financial.DayCount.daysBetween(
    			       	date1904, settlement, maturity, basis) * 
    			       	((redemption - price) / price);
        		
        		return new Double(dble);
        } 
        catch( FunctionException e) {
    			byte errorCode = e.getError();
            return new ErrorValue( errorCode);
        }
        catch( Throwable e) {
		    	// Any other failure is logged and turned into error code 2.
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
