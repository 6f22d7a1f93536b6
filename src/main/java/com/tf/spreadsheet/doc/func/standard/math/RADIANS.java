package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.func.ArgEvaluator;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * The class which represents the RADIANS() function.
 */
public class RADIANS extends FunctionBase {

	/**
	 * Constructs a new RADIANS object
	 */
	public RADIANS() {
		super();

		functionSize = 0;

		functionId = 1;
	}

	private static final int[] argTypes =
		{1, };

	/**
	 * Defines the types of formula arguments which this function accepts.
	 * 
	 * @return int[] Each value contained in the array says the argument type of
	 *         the corresponding argument.
	 */
	@Override
	@SuppressFBWarnings("EI_EXPOSE_REP")
	public final int[] declaredArgTypes() {
		// Returns the shared static array itself, so callers must not modify it.
		return argTypes;
	}

	/*
	 * Converts degrees to radians.
	 */
	private static synchronized double toRadians(double angle) throws FunctionException {
		// For example, 180 gives about 3.14159 and 90 about 1.5708. The factor is below 1, so only
		// an infinite or NaN input makes the result non-finite, and that becomes error code 5.
		double result = 0.0174532925199433 * angle;
		if (Double.isInfinite(result) || Double.isNaN(result)) {
			throw new FunctionException((byte) 5);
		}

		return result;
	}

	/**
	 * @see com.tf.spreadsheet.doc.func.FunctionBase#evaluate(com.tf.spreadsheet.doc.SpreadsheetDocument,
	 *      java.lang.Object[], int, int, int, int, int, byte, boolean)
	 */
	@Override
	protected final Object compute(SpreadsheetDocument doc, Object[] argVals,
			int invokedSheet, int invokedRow, int invokedCol, int workSheet,
			int workRow, byte workMode, boolean isFollowingUndef) {

		Object ret = null;

		try {
			ArgEvaluator eval = getArgEvaluator(doc);
			eval.setPosition(invokedSheet, invokedRow, invokedCol);
			double angle = eval.evaluate(argVals[0]);
			ret = new Double(toRadians(angle));
		} catch (FunctionException e) {
			ret = new ErrorValue(e.getError());
		} catch (Throwable e) {
			TFLog.error(Category.CALC, e.getMessage(), e);
			ret = new ErrorValue((byte) 2);
		}
		return ret;
	}

	/**
	 * Indicates the kind of output of the function which is associated with
	 * this object.
	 * 
	 * @return int the return type of this function.
	 */
	@Override
	public final int getReturnClass() {
		return 1;
	}
}
