/*
 * Turns year, month and day arguments into a whole-number date serial in the document's 1900 or
 * 1904 date system. compute reads the date system from the document, evaluates the three arguments
 * to ints and passes them to dateSerial. dateSerial checks the ranges, folds out-of-range months
 * into the year and asks SerialDateConverter for the serial of the first of that month. Any
 * failure comes back as an ErrorValue instead of a number.
 */
package com.tf.spreadsheet.doc.func.basic.date;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.format.SerialDateConverter;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.ArgEvaluator;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class DATE extends FFunction {
	private static final int[] paramKinds = new int[] { 1, 1, 1 };

	public DATE() {
		this.argumentMode = 1;
		this.functionKind = 10;
		this.index = 14;
		this.evalFlags = 1;
	}

	public static double dateSerial(boolean is1904, int year, int month,
			int date) throws FunctionException {
		// The year is checked before the 1900 offset is added, so 0..9999 passes here.
		if (year < 0 || year > 9999 || month > 32766 || month < -32768) {
			throw new FunctionException((byte) 5);
		}
		// A day outside -32768..32767 is rejected with error code 5.
		if (date > 32767 || date < -32768) {
			throw new FunctionException((byte) 5);
		}

		// two-digit style years are taken as offsets from 1900
		int y = 0;
		if (year < 1900) {
			y = 1900;
		}
		// Any year below 1900 gets 1900 added: 108 becomes 2008, and 1899 becomes 3799.
		year += y;

		if (year > 9999) {
			throw new FunctionException((byte) 5);
		}

		int sumYear = 0;
		int sumMonth = 0;

		try {
			// months outside 1..12 roll over into the year
			if (month >= 0) {
				// Java division truncates toward zero. Month 14 gives sumYear 1 and sumMonth 2,
				// which is February of the next year. Month 12 gives 1 and 0, which the zero case
				// turns back into December of the same year.
				sumYear = month / 12;
				sumMonth = month % 12;
				if (sumMonth == 0) {
					sumYear -= 1;
					sumMonth = 12;
				}
			} else {
				// Negative months count back from December of the previous year. Month -1 gives 0
				// and -1, which become sumYear -1 and month 11, so November of the previous year.
				// Months 0 and -12 hit the zero case: 0 becomes December one year back, and -12
				// becomes December two years back.
				sumYear = month / 12;
				sumMonth = month % 12;
				if (sumMonth == 0) {
					sumYear -= 1;
					sumMonth = 12;
				} else {
					sumMonth += 12;
					sumYear -= 1;
				}
			}
			year += sumYear;
			month = sumMonth;

			double val = 0;

			// serial of the first of the month, then the day offset
			val = (int) SerialDateConverter.dateTimeToSerial(is1904, year, month,
					1, 0, 0, 0, 0);
			val += (date - 1);
			// A result below zero or above this bound is an error; anything else is truncated to a
			// whole day.
			if (val >= 0 && val <= 2958465.857869699) {
				return (double) ((int) val);
			} else
				throw new FunctionException((byte) 5);
		} catch (Exception e) {
			// Every exception in this block, including the FunctionException thrown just above,
			// leaves as error code 5.
			throw new FunctionException((byte) 5);
		}
	}

	@Override
	protected final Object compute(SpreadsheetDocument document,
			Object[] newArgs, int _col, int _row, int _sheet, int numCol,
			int numRow, byte useMode, boolean bFirst) {
		Object ret = null;

		boolean is1904 = document.getState().isDate1904();

		try {
			ArgEvaluator argEval = getArgEvaluator(document);
			argEval.setPosition(_col, _row, _sheet);

			int year = toInt(argEval.evaluate(newArgs[0]));
			int month = toInt(argEval.evaluate(newArgs[1]));
			int date = toInt(argEval.evaluate(newArgs[2]));

			ret = new Double(dateSerial(is1904, year, month, date));
		} catch (FunctionException fe) {
			// Error codes from dateSerial are passed through, while anything unexpected is logged
			// and reported as code 2.
			ret = new ErrorValue(fe.getError());
		} catch (Throwable e) {
			TFLog.debug(Category.CALC, e.getMessage(), e);
			ret = new ErrorValue((byte) 2);
		}

		return ret;

	}

	@Override
	@SuppressFBWarnings("EI_EXPOSE_REP")
	public final int[] declaredArgTypes() {
		return paramKinds;
	}

	@Override
	public final int getReturnClass() {
		return 1;
	}
}
