package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ArgumentRef;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.formula.FormulaIterator;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.FormulaArgs;
import com.tf.spreadsheet.doc.func.FormulaEvaluator;
import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * The class which represents the PRODUCT() function.
 */
public class PRODUCT extends FunctionBase {

	/**
	 * Constructs a new PRODUCT object
	 */
	public PRODUCT() {
		super();

		minArgCount = 1;

		functionSize = 103;

		functionId = 1;
	}

	private static final int[] argTypes =
		{6, };

	/**
	 * Defines the types of formula arguments which this function accepts.
	 * 
	 * @return int[] Each value contained in the array says the argument type of
	 * 		the corresponding argument.
	 */
	@Override
	@SuppressFBWarnings("EI_EXPOSE_REP")
	public final int[] declaredArgTypes() {
		// Returns the shared static array itself, so callers must not modify it.
		return argTypes;
	}

	/**
	 * Multiplies every operand the iterator yields as a number. Operands that raise SkipException
	 * are left out and not counted. No checked exception is declared, yet a FunctionException
	 * still reaches the caller through sneakyThrow.
	 */
	public static synchronized double productOfRange(ArgumentRef arg) {
		try {
			double ret = 1.0D;
			int counter = 0;
			FormulaIterator it = arg.iterator();
			while (it.advance()) {
				try {
					double current = it.evaluateNumber();
					counter++;
					ret *= current;
				} catch (SkipException e) {
					// skipped operands are left out of the product
				}
			}
			// An overflow such as 1e200 times 1e200 gives infinity and becomes error code 5.
			if (Double.isInfinite(ret) || Double.isNaN(ret)) {
				throw new FunctionException((byte) 5);
			}
			// With no counted operand the result is 0, not the empty product 1. For operands 2, 3
			// and 4 it is 24.
			return counter == 0 ? 0.0D : ret;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Multiply array of values.
	 * <p>
	 * The special case is, if the length of array is 0, result is 0 and throws not exception.
	 * 
	 * @param val
	 *            array of values
	 * @throws FunctionException
	 *             if result value is not finite or NaN.
	 * @return multiplication value of values
	 */
	public static synchronized double productOfValues(double[] val) throws FunctionException {
		int len;
		double ret;
		// A null array throws NullPointerException here, which callers catching only
		// FunctionException will not handle.
		if ((len = val.length) == 0) {
			ret = 0.0D;
		} else {
			ret = 1.0D;
			for (int i = 0; i < len; i++) {
				ret *= val[i];
			}
			if (Double.isInfinite(ret) || Double.isNaN(ret)) {
				throw new FunctionException((byte) 5);
			}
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
			FormulaEvaluator eval = getFormulaEvaluator(doc);
			// The evaluator is configured before buildArguments so that the arguments are built
			// under these settings.
			eval.configure(invokedSheet, 2, 0);
			eval.setSkipBoolean(true);
			ArgumentRef argRef = FormulaArgs.buildArguments(doc, invokedSheet, argVals, eval);
			// A FunctionException from productOfRange lands in the first catch and keeps its own
			// error code, instead of being logged as code 2.
			ret = new Double(productOfRange(argRef));
		} catch (FunctionException e) {
			ret = new ErrorValue(e.getError());
		} catch (Throwable e) {
			TFLog.error(Category.CALC, e.getMessage(), e);
			ret = new ErrorValue((byte) 2);
		}
		return ret;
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

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
