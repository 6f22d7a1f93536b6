/*
 * Counts the days between two date serials, treating every month as 30 days and every year as 360.
 * compute evaluates both serials and an optional boolean that picks the method; a missing or null
 * third argument leaves it false. daysBetween360 converts both serials to calendars and adjusts
 * their day numbers under the US rules (false) or the European rules (true). It then takes the
 * weighted difference, which is negative when the second date comes first.
 */
package com.tf.spreadsheet.doc.func.basic.date;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.format.SerialDateConverter;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.ArgEvaluator;
import com.tf.spreadsheet.doc.func.BoolArgEvaluator;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DAYS360 extends FFunction {
	private static final int[] paramKinds = new int[] { 1, 1, 1 };

	public DAYS360() {
		this.argumentMode = 1;
		this.functionKind = 12;
		this.evalFlags = 8;
	}
	
	public static double daysBetween360(boolean is1904, double date1,
			double date2, boolean basis) throws FunctionException {
		Calendar startDate = null;
		Calendar endDate = null;

		try {
			// A serial that cannot be converted becomes error code 5.
			startDate = SerialDateConverter.serialToCalendar(is1904, date1);
			endDate = SerialDateConverter.serialToCalendar(is1904, date2);
		} catch (SerialNumberConversionException e) {
			throw new FunctionException((byte) 5);
		}

		int iSYear = startDate.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so 1 is added to get 1..12.
		int iSMonth = startDate.get(Calendar.MONTH) + 1;
		int iSDay = startDate.get(Calendar.DATE);

		int iEYear = endDate.get(Calendar.YEAR);
		int iEMonth = endDate.get(Calendar.MONTH) + 1;
		int iEDay = endDate.get(Calendar.DATE);

		GregorianCalendar calender = new GregorianCalendar();
		// Leap status is taken only from the start year and only matters for the February rule
		// below.
		boolean isLeapYear = calender.isLeapYear(iSYear);
		if (basis == false) {
			// US method: a start on the last day of the month counts as the 30th
			if (iSDay == 31) {
				iSDay = 30;
			}
			// A start on the last day of February becomes day 30: the 29th in a leap year, the
			// 28th otherwise.
			if (iSMonth == 2) {
				if (isLeapYear) {
					if (iSDay == 29) {
						iSDay = 30;
					}
				} else {
					if (iSDay == 28) {
						iSDay = 30;
					}
				}
			}
			// The test uses the start day after its adjustment. Start Jan 15 and end Mar 31 moves
			// the end to Apr 1, giving 1 - 15 + 3 * 30 = 76. An end of Dec 31 rolls over to Jan 1
			// of the next year.
			if (iEDay == 31) {
				if (iSDay < 30) {
					iEMonth++;
					iEDay = 1;
					if (iEMonth == 13) {
						iEYear++;
						iEDay = 1;
						iEMonth = 1;
					}
				} else {
					iEDay = 30;
				}
			}
		} else {
			// European method
			if (iSDay == 31) {
				iSDay = 30;
			}
			if (iEDay == 31) {
				iEDay = 30;
			}
		}

		// dates before March 1900 are shifted by one day
		if ((iEYear == 1900) && (iEMonth < 3)) {
			iEDay--;
		}
		if ((iSYear == 1900) && (iSMonth < 3)) {
			iSDay--;
		}
		// Start 2020-01-30 and end 2020-03-31 under the US rule: the end becomes day 30, giving 0
		// + 2 * 30 + 0 = 60.
		return (iEDay - iSDay + (iEMonth - iSMonth) * 30 + (iEYear - iSYear)
				* 12 * 30);
	}

	@Override
	protected final Object compute(SpreadsheetDocument document, Object[] newArgs,
			int _col, int _row, int _sheet, int numCol, int numRow,
			byte useMode, boolean bFirst) {
		Object ret = null;
    boolean is1904 = document.getState().isDate1904(); 
		try {
			ArgEvaluator argEval = getArgEvaluator(document);
			argEval.setPosition(_col, _row, _sheet);
			double date1 = argEval.evaluate(newArgs[0]);
			double date2 = argEval.evaluate(newArgs[1]);

			boolean basis = false;
			// The third argument is read only when exactly three were passed.
			if (newArgs.length == 3) {
				BoolArgEvaluator boolArgEval = getBoolArgEvaluator(document);
				boolArgEval.setPosition(_col, _row, _sheet);
				if (newArgs[2] != null) {
					basis = boolArgEval.evaluate(newArgs[2]);
				}
			}

			ret = new Double(daysBetween360(is1904, date1, date2, basis));
      
		} catch (FunctionException fe) {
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
