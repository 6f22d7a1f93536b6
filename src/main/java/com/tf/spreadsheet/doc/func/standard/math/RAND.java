package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.func.FunctionBase;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * The class which represents the RAND() function.
 */
public class RAND extends FunctionBase {

	/**
	 * Constructs a new RAND object
	 */
	public RAND() {
		super();

		functionSize = 3;

		functionId = 0;
	}

	/**
	 * The array is empty because RAND takes no arguments, and argVals is never read.
	 */
	private static final int[] argTypes =
		{};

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
			// Math.random returns a value in [0, 1), so the result is never 1.
			ret = new Double(Math.random());
		} catch (Throwable e) {
			// Any unexpected failure is logged and returned as error code 2 instead of being
			// thrown.
			TFLog.error(Category.CALC, e.getMessage(), e);
			ret = new ErrorValue((byte) 2);
		}
		return ret;
	}

	/**
	 * RAND() yields a new value on each evaluation.
	 * 
	 * @return boolean true
	 */
	@Override
	public final boolean isVolatile() {
		// This must stay true, because the result is not derived from any argument and so cannot
		// be seen as depending on inputs.
		return true;
	}

	/**
	 * Indicates if the function which is associated with this object can accept
	 * a RANGE type argument with length of one as a DOUBLE value argument.
	 * 
	 * @return boolean true if the function accepts, otherwise false.
	 */
	@Override
	public final boolean isArrayFunction() {
		return true;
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

	/**
	 * Indicates if the evaluation of this function could mean the evaluation of
	 * last value only and return after this last argument value.
	 * 
	 * @return boolean true if only the last value is evaluated, otherwise false.
	 */
	@Override
	public final boolean supportsArrays() {
		return false;
	}
}
