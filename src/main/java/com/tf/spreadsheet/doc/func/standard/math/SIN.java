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
 * The class which represents the SIN() function.
 */
public class SIN extends FunctionBase {

	/**
	 * Constructs a new SIN object
	 */
	public SIN() {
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

	// Arguments above this value are rejected.
	private static final double MAX_ARGUMENT_WIDTH = 1.34217727E08;

	/**
	 * sine evaluator.
	 */
	private static synchronized double sine(double arg1) throws FunctionException {
		// Inputs whose magnitude exceeds the limit are rejected with error code 5 before Math.sin runs.
		if (Math.abs(arg1) > MAX_ARGUMENT_WIDTH) {
			throw new FunctionException((byte) 5);
		}
		double ret = Math.sin(arg1);
		// Math.sin returns NaN for an infinite or NaN input. NaN passes the limit
		// check, so this test turns it into error code 5.
		if (Double.isInfinite(ret) || Double.isNaN(ret)) {
			throw new FunctionException((byte) 5);
		}
		return ret;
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
			// The argument is used as radians exactly as given, and no degree conversion happens
			// here.
			double ang = eval.evaluate(argVals[0]);
			ret = new Double(sine(ang));
		} catch (FunctionException e) {
			byte err = e.getError();
			ret = new ErrorValue(err);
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
