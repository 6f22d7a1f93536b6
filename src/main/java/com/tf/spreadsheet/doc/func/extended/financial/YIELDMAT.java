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
 * Format: YIELDMAT(settlement, maturity, issue, rate, price[, basis]) 
 * 
 * Returns the annual yield of a security that pays interest at maturity.
 * 
 * Args:
 * - settlement - The security's settlement date.
 * - maturity - The security's maturity date.
 * - issue - The security's issue date.
 * - rate - The security's interest rate on the issue date.
 * - price - The security's price per $100 face value.
 * - basis - (optional) The type of day count basis to use.
 * 
 * Remarks:
 * - Date values are truncated to integers.
 * - If rate <= 0 or price <= 0, an error is returned.
 * - If basis < 0 or basis > 4, an error is returned.
 */
public class YIELDMAT extends FunctionBase {
 	private static final int[] argTypes = {
 		3, 3, 
 		3, 3,
 		3, 3
		};

	private static final int[] flagTypes = {
			1, 1,
			1, 1,
			1, 1
		};

    public YIELDMAT() {
        super();
        id = 53  ;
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
            double issue      = argEval.evaluate(operandsStack[idx++]);
            double rate       = argEval.evaluate(operandsStack[idx++]);
            double price      = argEval.evaluate(operandsStack[idx++]);
            int    basis      = 0;
            // The basis comes only from a sixth operand that is not a MissingArgument; otherwise
            // it stays 0.
            if( operandsStack.length == 6) {
	            if( !( operandsStack[idx] instanceof MissingArgument)) {
		            	Double db = Double.valueOf(argEval.evaluate(operandsStack[idx]));
		            basis = toInt( db );
	            }
            }
            boolean date1904  = ssdoc.getState().isDate1904();

            
            if( price <= 0.0 || rate <= 0.0) throw new FunctionException( (byte) 5);
            double dble = 0.0;
            if( basis < 0 || basis > 4) throw new FunctionException( (byte) 5);

            // All three dates are floored first, so every day count below works on whole days.
            settlement   = Math.floor( settlement);
            maturity = Math.floor( maturity);
            issue    = Math.floor( issue);
            if( settlement >= maturity) throw new FunctionException( (byte) 5);
        	
            double issueToSettlement = com.tf.spreadsheet.doc.func.standard.financial.DayCount.daysBetween( date1904, issue, settlement, basis);
            // The year length comes from the issue-to-settlement span and is used as the
            // denominator in every ratio below.
            double yearBasis         = com.tf.spreadsheet.doc.func.standard.financial.DayCount.daysInYear( date1904, issue, settlement, basis);
            double dsm    = com.tf.spreadsheet.doc.func.standard.financial.DayCount.daysBetween( date1904, settlement, maturity, basis);
            double im     = com.tf.spreadsheet.doc.func.standard.financial.DayCount.daysBetween( date1904, issue, maturity, basis);

            // Example: im 180, issueToSettlement 90, dsm 90, yearBasis 360, rate 0.05 and price 99
            // give (102.5 / 100.25 - 1) * 4 ≈ 0.0898.
            dble = ((100.0 + im / yearBasis * rate * 100.0)
            		/ (issueToSettlement / yearBasis * rate * 100.0 + price) 
            		- 1.0)
                 * (yearBasis / dsm);

        		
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
