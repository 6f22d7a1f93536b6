/*
 * Extracts the seconds field from a numeric serial argument. compute reads the document's 1904
 * flag, evaluates the argument at the calling cell and passes both to getSecond. getSecond rejects
 * serials that SerialDateConverter reports as invalid, then converts the valid ones to a Calendar.
 * Invalid serials give error code 5 and conversion exceptions give code 2. Any other failure is
 * logged and reported as code 2.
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

public class SECOND extends FFunction {

	private final static int[] ARG_TYPES = {1};

	public SECOND() {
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
	 * Static synchronized, so calls queue on one class lock. Validation precedes conversion, so
	 * serialToCalendar only sees serials the converter accepted. Calendar.SECOND runs from 0 to 59
	 * and is widened to double.
	 */
	private synchronized static double getSecond(boolean is1904, double serial) throws FunctionException{
		try {
			if(!SerialDateConverter.isValidSerial(is1904, serial)){
				throw new FunctionException((byte) 5);
			}

			Calendar date = SerialDateConverter.serialToCalendar(is1904, serial);
			return date.get(Calendar.SECOND);
		} catch(SerialNumberConversionException ex) {
			throw new FunctionException((byte) 2);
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

			result = new Double(getSecond(is1904, serialgot));
		} catch(FunctionException ex) {
			result = new ErrorValue(ex.getError());
		} catch(Throwable ex) {
			// Unexpected throwables are logged and turned into error code 2 rather than
			// propagating.
			TFLog.error(Category.CALC, ex.getMessage(), ex);
			result = new ErrorValue((byte) 2);
		}
		return result;
	}
}
