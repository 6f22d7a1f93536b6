package com.tf.spreadsheet.doc.func.extended.math;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ArgumentRef;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.formula.FormulaIterator;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.ArgEvaluator;
import com.tf.spreadsheet.doc.func.FormulaArgs;
import com.tf.spreadsheet.doc.func.FormulaEvaluator;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * This function is same as SERIESSUM function of excel.
 */
public class SERIESSUM extends FunctionBase {
	
    /**
     * All four arguments share parameter type 3; the array is returned as is by getParameterTypes,
     * so it must not be modified.
     */
    private static final int[] parameterTypes = new int[]{3, 3, 3, 3};

	/**
	 * Creates an instance of SERIESSUM class.
	 */
	public SERIESSUM() {
		functionId = 0x51;
		flags = 1;
	}

    /**
	 * Computes sum of series of a lambda(x), m, j and co-efficient array.
	 * @param lambda is the param of series
	 * @param m is the param of series
	 * @param j is the param of series
	 * @param coefs is the array of co-efficient
	 * @return sum of series
	 * @throws FunctionException
	 */
    private synchronized static double computeSeriesSum(
    		double lambda, double m, double j, ArgumentRef coefs) throws FunctionException {
    	
    	// The tenmptaion variable for the step of series.
    	int stepper = 0;
    	// The temptation variable for the intermediate result.
    	double q = 0;
    	
        // This check runs before any coefficient is read, so a zero base with m <= 0 fails even
        // when the coefficient range is empty.
        if (lambda == 0) {
        	// 0 raised to a non-positive power is an error.
        	if (m <= 0) {
        		throw new FunctionException((byte) 5);
        	}
        }

        // Each coefficient multiplies lambda raised to (m + stepper * j). For example, lambda = 2,
        // m = 1, j = 2 and coefficients {1, 3} give 1*2^1 + 3*2^3 = 2 + 24 = 26.
        FormulaIterator it = coefs.iterator();
        while (it.advance()) {
        	try {
        		// This statement is to catch the SkipException.
				if (false) {
					throw new SkipException();
				}
				// Compute to get q
				q += it.evaluateNumber() * Math.pow(lambda, stepper * j + m);
	        	// stepper is both the exponent index and the count of coefficients used, so it
	        	// advances only after a term has been added.
	        	stepper++;
			} catch (SkipException e) {
				// Do nothing.
			}
		}
        // If there is no any values of coefficients, ValueError throws.
        if (stepper == 0) {
        	throw new FunctionException((byte) 5);
        }
        // Handles infinity or undefined result
		if (Double.isInfinite(q) || Double.isNaN(q)) {
			throw new FunctionException((byte) 5);
		}
        // The result is finite here, because Infinity and NaN were turned into error 5 above.
        return q;
    }

	/* (non-Javadoc)
	 * @see com.tf.spreadsheet.doc.func.FunctionBase#evaluate(com.tf.spreadsheet.doc.SpreadsheetDocument, java.lang.Object[], int, int, int, int, int, byte, boolean)
	 */
	@Override
	protected final Object compute(SpreadsheetDocument document,
								Object[] arguments, int sheetIndex, int javaRowIndex, int javaColIndex,
								int paramRowIndex, int paramColIndex, byte paramSheetIndex,
								boolean isSingleOrInRefTabel) {

        Object returnObj = null;
        try {
        	ArgEvaluator evaluator = getArgEvaluator(document);
        	evaluator.setPosition(sheetIndex, javaRowIndex, javaColIndex);

        	double lambda = evaluator.evaluate(arguments[0]);
        	double m = evaluator.evaluate(arguments[1]);
        	double j = evaluator.evaluate(arguments[2]);
        	
        	FormulaEvaluator fmlaEval = getFormulaEvaluator(document);
			fmlaEval.configure(sheetIndex, 0, 0);
        	// The coefficient argument is wrapped in a one-element array so that buildArguments
        	// gives a single ArgumentRef to iterate over.
        	ArgumentRef coefs = FormulaArgs.buildArguments(document, sheetIndex,
    				new Object[]{arguments[3]}, fmlaEval);
            returnObj = new Double(computeSeriesSum(lambda, m, j, coefs));
	        
        } catch (FunctionException e) {
            returnObj = new ErrorValue(e.getError());
        } catch (Throwable e) {
            TFLog.debug(Category.CALC, e.getMessage(), e);
            returnObj = new ErrorValue((byte) 2);
        }

        return returnObj;
	}

	/* (non-Javadoc)
	 * @see com.tf.spreadsheet.doc.func.FunctionBase#getParameterTypes()
	 */
	@Override
	@SuppressFBWarnings("EI_EXPOSE_REP")
	public final int[] declaredArgTypes() {
		return parameterTypes;
	}

	/* (non-Javadoc)
	 * @see com.tf.spreadsheet.doc.func.FunctionBase#getResultType()
	 */
	@Override
	public final int getReturnClass() {
		return 1;
	}

}
