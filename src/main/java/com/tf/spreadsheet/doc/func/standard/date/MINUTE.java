/*
 * Extracts the minute from a date-time serial for a spreadsheet formula. compute coerces the
 * single argument to a double, reads the workbook's 1904 date-system flag, and passes both to
 * getMinute, which validates and converts the serial through SerialDateConverter. A
 * FunctionException becomes an ErrorValue carrying its code, while any other throwable is logged
 * and reported as code 2.
 */
package com.tf.spreadsheet.doc.func.standard.date;

import java.util.Calendar;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.format.SerialDateConverter;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.func.ArgEvaluator;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class MINUTE extends FFunction {

	/**
	 * One entry declares a single argument, and declaredArgTypes hands out this same shared array,
	 * so callers must not change it.
	 */
	private final static int[] ARG_TYPES = {1};

	public MINUTE() {
		functionKind = 0;
		evalFlags = 1;
	}

	@Override
	@SuppressFBWarnings(value="EI_EXPOSE_REP")
	public final int[] declaredArgTypes(){
		return ARG_TYPES;
	}

	@Override
	public final int getReturnClass(){
		return 1;
	}

	/**
	 * Both an invalid serial and a conversion failure report error 5 here, so the two cases share
	 * one code. Being static synchronized, all MINUTE calls are serialized.
	 */
	private static synchronized int getMinute(boolean is1904, double serial) throws FunctionException{
		try {
			if(!SerialDateConverter.isValidSerial(is1904, serial)){
				throw new FunctionException((byte) 5);
			}
			Calendar date = SerialDateConverter.serialToCalendar(is1904, serial);
			// Calendar.MINUTE is always between 0 and 59. Hours and days in the serial do not
			// affect it.
			return date.get(Calendar.MINUTE);
		} catch(SerialNumberConversionException ex) {
			throw new FunctionException((byte) 5);
		}
	}

	@Override
	protected final Object compute(SpreadsheetDocument calcModel, Object[] args, int row, int column, int sheet, int extRefIndex,
		int extSheetIndex, byte calcMode, boolean arrayParam) {

		Object result = null;
		try {
			boolean is1904 = calcModel.getState().isDate1904();

			ArgEvaluator ev = getArgEvaluator(calcModel);
			ev.setPosition(row, column, sheet);
			double serialgot = ev.evaluate(args[0]);

			// The int minute is returned boxed as a Double, so the cell gets a whole number from 0
			// to 59.
			result = new Double(getMinute(is1904, serialgot));
		} catch(FunctionException ex) {
			result = new ErrorValue(ex.getError());
		} catch(Throwable ex) {
			TFLog.error(Category.CALC, ex.getMessage(), ex);
			// Unexpected failures, such as an empty args array, are logged with their stack trace
			// and become error 2 instead of propagating.
			result = new ErrorValue((byte) 2);
		}
		return result;
	}
}
