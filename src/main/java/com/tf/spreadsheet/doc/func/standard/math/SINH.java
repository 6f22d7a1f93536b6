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
 * The class which represents the SINH() function.
 */
public class SINH extends FunctionBase {

	/**
	 * Constructs a new SINH object
	 */
	public SINH() {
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
		return argTypes;
	}

	/**
	 * hyperbolic sine evaluator.
	 */
	public static final synchronized double hyperbolicSine(double val) {
		// This method is public and declares no checked exception, but FunctionException with code
		// 5 still propagates through sneakyThrow, so callers must be ready to catch it.
		try {
			// Math.exp overflows above this value
			if (val > 709.0d) {
				throw new FunctionException((byte) 5);
			}

			double ret = (Math.exp(val) - Math.exp(-val)) / 2;

			// treat infinity as error for same reason
			if (Double.isInfinite(ret) || Double.isNaN(ret)) {
				throw new FunctionException((byte) 5);
			}

			return ret;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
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
			double val = eval.evaluate(argVals[0]);
			// A FunctionException from hyperbolicSine lands in the first catch with its code
			// intact.
			ret = new Double(hyperbolicSine(val));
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

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
