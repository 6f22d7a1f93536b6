/*
 * Returns the current date and time as a serial in the document's 1900 or 1904 date system. The
 * function takes no arguments. It reads the clock through a Calendar built for the default time
 * zone and the locale from LocaleUtils. It marks itself volatile, not cacheable and time
 * dependent, so each recalculation reads the clock afresh.
 */
package com.tf.spreadsheet.doc.func.basic.date;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.common.i18n.LocaleUtils;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.format.SerialDateConverter;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Calendar;
import java.util.TimeZone;


public class NOW extends FFunction {
	private static final int[] paramKinds = new int[] {};

	public NOW() {
		functionKind = 3;
		index = 22;
		evalFlags = 0;
	}

	/**
	 * Conversion failures here become error code 2, not 5, because no user input is involved.
	 */
	private static double currentDateTime(boolean is1904) throws FunctionException {
		try {
			// The Calendar is built on every call, so the value reflects the moment of evaluation
			// in the default time zone.
			return SerialDateConverter.calendarToSerial(is1904, 
					Calendar.getInstance(TimeZone.getDefault(), LocaleUtils.getLocale()));
		} catch (Exception e) {
			throw new FunctionException((byte) 2);
		}
	}

	@Override
	protected final Object compute(SpreadsheetDocument document, Object[] newArgs,
			int _col, int _row, int _sheet, int numCol, int numRow,
			byte useMode, boolean bFirst) {
		Object ret = null;

		try {
      boolean is1904 = document.getState().isDate1904();
      ret = new Double(currentDateTime(is1904));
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

	@Override
	public final boolean isVolatile() {
		return true;
	}
	
	@Override
	public final boolean isCacheable() {
		return false;
	}

	
	public final boolean isTimeDependent() {
		return true;
	}
}
