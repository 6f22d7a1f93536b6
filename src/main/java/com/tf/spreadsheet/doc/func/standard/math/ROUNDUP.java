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
 * The class which represents the ROUNDUP() function.
 */
public class ROUNDUP extends FunctionBase {

	/**
	 * Constructs a new ROUNDUP object
	 */
	public ROUNDUP() {
		super();

		minArgCount = 1;

		functionSize = 1;

		functionId = 1;
	}

	private static final int[] argTypes =
		{1, 1, };

	/**
	 * Defines the types of formula arguments which this function accepts.
	 * 
	 * @return int[] Each value contained in the array says the argument type of
	 *         the corresponding argument.
	 */
	@Override
	@SuppressFBWarnings("EI_EXPOSE_REP")
	public final int[] declaredArgTypes() {
		return argTypes;
	}

	/*
	 * round up evaluator.
	 */
	private static synchronized double roundUp(double arg1, int arg2) throws FunctionException {
		double ret;

		// at most 15 decimal places
		if (arg2 > 15) {
			arg2 = 15;
		}
		// Positive values use ceil and all others use floor, so rounding is always away from zero.
		// For example, 2.51 with 1 gives ceil(25.1) = 26, then 2.6, and -2.51 gives floor(-25.1) =
		// -26, then -2.6.
		if (arg1 > 0) {
			// A negative count rounds left of the decimal point: 1234.5 with -2 gives ceil(12.345)
			// = 13, then 1300.
			ret = Math.ceil(Math.pow(10.0D, arg2) * arg1) * Math.pow(10.0D, -arg2);
		} else {
			ret = Math.floor(Math.pow(10.0D, arg2) * arg1) * Math.pow(10.0D, -arg2);
		}

		// A count such as -400 gives 0 times infinity, which is NaN. That case ends here as error
		// code 5, as does overflow.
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
			double arg1 = eval.evaluate(argVals[0]);
			double arg2 = eval.evaluate(argVals[1]);
			int numDec = toInt(arg2);
			ret = new Double(roundUp(arg1, numDec));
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
