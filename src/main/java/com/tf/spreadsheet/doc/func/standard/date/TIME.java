/*
 * Builds a time-of-day serial fraction from hour, minute and second arguments. compute evaluates
 * each of the three arguments at the calling cell and converts it with toInt. toTimeSerial then
 * range-checks the values and hands them to SerialDateConverter.hmsToFraction. Every rejection
 * inside toTimeSerial is reported as error code 5, while other failures are logged and reported as
 * code 2.
 */
package com.tf.spreadsheet.doc.func.standard.date;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.format.SerialDateConverter;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.func.ArgEvaluator;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class TIME extends FFunction {

	/**
	 * Three entries, one per argument: hours, minutes and seconds, in the order compute reads
	 * them.
	 */
	private final static int[] ARG_TYPES = {1, 1, 1};

	public TIME() {
		argumentMode = 1;
		functionKind = 10;
		index = 19;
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

	private static double toTimeSerial(int hours, int minutes, int seconds) throws FunctionException{
		// Hours must lie in 0 to 32767, and minutes and seconds may be at most 32767. For example,
		// hours 40000 fails here with code 5 before any conversion is attempted.
		if(hours<0 || hours>32767 || minutes>32767 || seconds>32767) {
			throw new FunctionException((byte) 5);
		}
		double serial;
		try {
			serial = SerialDateConverter.hmsToFraction(hours, minutes, seconds);
			// A negative fraction from the converter is rejected with code 5, the same code that
			// any conversion exception receives.
			if(serial<0){
				throw new FunctionException((byte) 5);
			}
		} catch(Exception ex) {
			throw new FunctionException((byte) 5);
		}
		return serial;
	}

	@Override
	protected final Object compute(SpreadsheetDocument calcModel, Object[] args, int row, int column, int sheet, int extRefIndex,
		int extSheetIndex, byte calcMode, boolean arrayParam) {

		Object result = null;
		try {
			ArgEvaluator ev = getArgEvaluator(calcModel);
			ev.setPosition(row, column, sheet);
			// Each argument is evaluated as a double and then converted with toInt before the
			// range check sees it.
			int hours = toInt(Double.valueOf(ev.evaluate(args[0])));
			int minutes = toInt(Double.valueOf(ev.evaluate(args[1])));
			int seconds = toInt(Double.valueOf(ev.evaluate(args[2])));

			result = new Double(toTimeSerial(hours, minutes, seconds));
		} catch(FunctionException ex) {
			result = new ErrorValue(ex.getError());
		} catch(Throwable ex) {
			// Failures outside toTimeSerial are logged and reported as error code 2.
			TFLog.error(Category.CALC, ex.getMessage(), ex);
			result = new ErrorValue((byte) 2);
		}
		return result;
	}
}
