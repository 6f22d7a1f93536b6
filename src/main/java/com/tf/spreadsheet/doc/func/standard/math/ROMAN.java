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
 * The class which represents the ROMAN() function.
 */
public class ROMAN extends FunctionBase {

	/**
	 * Constructs a new ROMAN object
	 */
	public ROMAN() {
		super();

		minArgCount = 1;

		functionSize = 6;

		functionId = 1;
	}

	private static final char[] ROMAN_CHARS = {'M', 'D', 'C', 'L', 'X', 'V', 'I'};
	private static final int[] ROMAN_VALUES = {1000, 500, 100, 50, 10, 5, 1};

	/**
	 * Roman numeral of 0..3999 in the given form: 0 classic (CDXCIX); 1 to 4 let a subtracted
	 * numeral reach further down, each form one step more (4: ID for 499).
	 */
	static String toRoman(int val, int form) {
		if (val < 0 || val > 3999) {
			throw new IllegalArgumentException(String.valueOf(val));
		}
		StringBuilder sb = new StringBuilder();
		int last = ROMAN_VALUES.length - 1;
		for (int unit = 0; unit <= last; unit += 2) {
			int index = unit;
			int digit = val / ROMAN_VALUES[index];
			if (digit % 5 == 4) {
				// 4 or 9 of this unit: a smaller numeral before the next larger one
				int larger = digit == 4 ? index - 1 : index - 2;
				for (int step = 0; step < form && index < last; step++) {
					if (ROMAN_VALUES[larger] - ROMAN_VALUES[index + 1] > val) {
						break;
					}
					index++;
				}
				sb.append(ROMAN_CHARS[index]).append(ROMAN_CHARS[larger]);
				val += ROMAN_VALUES[index] - ROMAN_VALUES[larger];
			} else {
				if (digit > 4) {
					sb.append(ROMAN_CHARS[index - 1]);
				}
				for (int k = digit % 5; k > 0; k--) {
					sb.append(ROMAN_CHARS[index]);
				}
				val %= ROMAN_VALUES[index];
			}
		}
		return sb.toString();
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
			int val = toInt(arg1);

			int format = 0; // "Classic" as default(same as true)
			// Only a call with exactly two arguments reads the format. A one-argument call keeps
			// format 0.
			if (argVals.length == 2) {
				// 2nd argument specifies the formatting mode of the result.
				if (argVals[1] instanceof Number) {
					// arg1 is reused here, since val already holds the converted first argument.
					arg1 = eval.evaluate(argVals[1]);
					format = toInt(arg1);
					if (format < -1 || format > 4) {
						throw new FunctionException((byte) 2);
					}
				} else if (argVals[1] instanceof Boolean) {
					format = ((Boolean) argVals[1]).booleanValue() ? 0 : 4;
				} else {
					throw new FunctionException((byte) 4);
				}
			}

			try {
				// Any exception from toRoman becomes error code 2.
				ret = toRoman(val, format);
			} catch (Exception e) {
				throw new FunctionException((byte) 2);
			}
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
