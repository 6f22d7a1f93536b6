/*
 * Returns the day of the week of a date serial, numbered in one of three ways chosen by an
 * optional second argument. compute evaluates the serial and the return type, which defaults to 1.
 * It rejects an invalid serial or a type outside 1..3 with error code 5. It then looks up
 * SerialDateConverter.dayOfWeek in weekdayTable.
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

public class WEEKDAY extends FFunction {
	private static final int[] paramKinds = new int[] { 1, 1 };
	
	// rows are return types 1..3, columns the day of week
	private static final int[][] weekdayTable = { { 1, 2, 3, 4, 5, 6, 7 },
			{ 7, 1, 2, 3, 4, 5, 6 }, { 6, 0, 1, 2, 3, 4, 5 } };
	
	public WEEKDAY() {
		this.argumentMode = 1;
		this.functionKind = 6;
		this.evalFlags = 1;
	}

	@Override
	protected final Object compute(SpreadsheetDocument document, 
			Object[] newArgs, int _col, int _row, int _sheet, 
			int numCol, int numRow, byte useMode, boolean bFirst) {
		Object ret = null;

		try {
			ArgEvaluator argEval = getArgEvaluator(document);
			argEval.setPosition(_col, _row, _sheet);

			final double serial_number = argEval.evaluate(newArgs[0]);
			int returnType = 1;

			if (newArgs.length > 1) {
				returnType = toInt(argEval.evaluate(newArgs[1]));
			}

			final boolean is1904 = document.getState().isDate1904();			
			// The serial is checked before the return type, but both problems give the same code
			// 5.
			if (SerialDateConverter.isValidSerial(is1904, serial_number) == false) {
				throw new FunctionException((byte) 5);
			}

			if (returnType > 3 || returnType <= 0) {
				throw new FunctionException((byte) 5);
			}

			final int weekDay = SerialDateConverter.dayOfWeek(is1904, serial_number);
			// Type 2 with a weekDay of 1 reads row 1, column 1 and returns 1. The value is
			// returned directly, so ret is used only on the error paths.
			return new Double(weekdayTable[returnType - 1][weekDay]);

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
