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
 * The class which represents the SIGN() function.
 */
public class SIGN extends FunctionBase {

	/**
	 * Constructs a new SIGN object
	 */
	public SIGN() {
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
			// Without an exception, the result is always one of -1, 0 or 1.
			double v = 0.0D;
			ArgEvaluator eval = getArgEvaluator(doc);
			eval.setPosition(invokedSheet, invokedRow, invokedCol);
			double arg = eval.evaluate(argVals[0]);
			if (arg > 0.0D) {
				v = 1.0D;
			} else if (arg == 0.0D) {
				v = 0.0D;
			} else {
				v = -1.0D;
			}
			ret = new Double(v);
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
