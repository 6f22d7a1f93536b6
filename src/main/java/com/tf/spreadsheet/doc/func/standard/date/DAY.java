/*
 * Returns the day of the month for a numeric serial argument, read according to the document's
 * 1904 date-system flag. compute evaluates the argument at the calling cell's position, and
 * getDayOfMonth hands the serial to SerialDateConverter. Conversion failures and unexpected errors
 * both surface as ErrorValue results instead of exceptions.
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

public class DAY extends FFunction {

	private final static int[] ARG_TYPES = {1};

	public DAY() {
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
	 * Any exception from the converter becomes error code 5. This is distinct from the code 2 that
	 * compute uses for failures it does not expect.
	 */
	private static int getDayOfMonth(boolean is1904, double serial) throws FunctionException{
		int dayOfMonth;
		try {
			dayOfMonth = SerialDateConverter.dayOfSerial(is1904, serial);
		} catch(Exception ex) {
			throw new FunctionException((byte) 5);
		}

		return dayOfMonth;
	}

	@Override
	protected final Object compute(SpreadsheetDocument calcModel, Object[] args, int row, int column, int sheet, int extRefIndex,
		int extSheetIndex, byte calcMode, boolean arrayParam) {

		Object result = null;
		try {
			// The evaluator is positioned at the formula's cell before args[0] is reduced to a
			// double.
			ArgEvaluator ev = getArgEvaluator(calcModel);
			ev.setPosition(row, column, sheet);
			double serial = ev.evaluate(args[0]);
			boolean is1904 = calcModel.getState().isDate1904();

			// The int day is boxed as a Double, the same numeric result type the other functions
			// here return.
			result = new Double(getDayOfMonth(is1904, serial));
		} catch(FunctionException ex) {
			result = new ErrorValue(ex.getError());
		} catch(Throwable ex) {
			// Unexpected failures are logged and mapped to error code 2.
			TFLog.error(Category.CALC, ex.getMessage(), ex);
			result = new ErrorValue((byte) 2);
		}
		return result;
	}
}
