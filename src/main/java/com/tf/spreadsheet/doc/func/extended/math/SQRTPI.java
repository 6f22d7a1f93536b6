package com.tf.spreadsheet.doc.func.extended.math;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.func.ArgEvaluator;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * This function is same as SQRTPI function of excel.
 */
public class SQRTPI extends FunctionBase {
	
    private static final int[] parameterTypes = new int[]{3};
    private static final int[] operandTypes = new int[]{1};

	/**
	 * Creates an instance of SQRTPI class.
	 */
	public SQRTPI() {
		// functionId and flags are set once per instance and read by FunctionBase.
		functionId = 0x0;
		flags = 1;
	}
	
	/**
	 * Compute square root of (num*pi).
	 * If the result is not a finite number, an error is raised.
	 * @param num is the number to get sqrt of (num * pi).
	 * @return square root of (num * pi)
	 * @throws FunctionException
	 */
	private synchronized static double computeSqrtPi(double num) throws FunctionException {
		// Compute square root of num * pi
		num = Math.sqrt(num * Math.PI);
		
		// Handles NaN & Infinity result
		if (Double.isNaN(num) || Double.isInfinite(num)) {
			// A negative num makes num * PI negative, and Math.sqrt of a negative value is NaN, so
			// negative input ends here as error 5.
			throw new FunctionException((byte) 5);
		}
		// For example, num = 4 returns sqrt(4 * PI), about 3.5449, and num = 0 returns 0.
		return num;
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

        	// Variables
        	double num = evaluator.evaluate(arguments[0]);
			
            // Get the result.
            returnObj = new Double(computeSqrtPi(num));
	        
        } catch (FunctionException e) {
            returnObj = new ErrorValue(e.getError());
        } catch (Throwable e) {
            // Unexpected exceptions are logged and reported as error 2 instead of propagating.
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
	 * @see com.tf.spreadsheet.doc.func.FunctionBase#getOperandTypes()
	 */
	@Override
	@SuppressFBWarnings("EI_EXPOSE_REP")
	public final int[] getArgTypes() {
		return operandTypes;
	}

	/* (non-Javadoc)
	 * @see com.tf.spreadsheet.doc.func.FunctionBase#getResultType()
	 */
	@Override
	public final int getReturnClass() {
		return 1;
	}

}
