/*
 * Extracts the hour of day from a numeric serial argument. compute evaluates the argument at the
 * calling cell and reads the document's 1904 flag. getHour then rejects serials that
 * SerialDateConverter reports as invalid, converts the rest to a Calendar and reads its 24-hour
 * field. Invalid serials yield error code 5 and conversion exceptions yield code 2. Any other
 * failure is logged and also reported as code 2.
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

public class HOUR extends FFunction {

	private final static int[] ARG_TYPES = {1};

	public HOUR() {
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
	 * Static synchronized, so all calls share one class lock. The validity check runs first, so a
	 * bad serial reports code 5 instead of reaching serialToCalendar. HOUR_OF_DAY runs from 0 to
	 * 23 and is widened to double on return.
	 */
	private synchronized static double getHour(boolean is1904, double serial) throws FunctionException{
		try {
			if(!SerialDateConverter.isValidSerial(is1904, serial)){
				throw new FunctionException((byte) 5);
			}

			Calendar date = SerialDateConverter.serialToCalendar(is1904, serial);
			return date.get(Calendar.HOUR_OF_DAY);
		} catch(SerialNumberConversionException ex) {
			throw new FunctionException((byte) 2);
		}
	}

	@Override
	protected final Object compute(SpreadsheetDocument calcModel, Object[] args, int row, int column, int sheet, int extRefIndex,
		int extSheetIndex, byte calcMode, boolean arrayParam) {

		Object result = null;
		try {
			ArgEvaluator ev = getArgEvaluator(calcModel);
			ev.setPosition(row, column, sheet);
			double serial = ev.evaluate(args[0]);
			boolean is1904 = calcModel.getState().isDate1904();

			result = new Double(getHour(is1904, serial));
		} catch(FunctionException ex) {
			result = new ErrorValue(ex.getError());
		} catch(Throwable ex) {
			TFLog.error(Category.CALC, ex.getMessage(), ex);
			result = new ErrorValue((byte) 2);
		}
		return result;
	}
}
