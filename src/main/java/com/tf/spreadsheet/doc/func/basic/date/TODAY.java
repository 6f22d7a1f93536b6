/*
 * Returns today's date as a serial number in the document's 1900 or 1904 date system. compute
 * reads that flag from the document state and passes it to currentDate; a FunctionException
 * becomes an ErrorValue with its code, and any other failure is logged and becomes code 2. The
 * function takes no arguments and reports itself volatile, not cacheable and time dependent, so
 * its value follows the clock.
 */
package com.tf.spreadsheet.doc.func.basic.date;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.format.SerialDateConverter;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Date;

public class TODAY extends FFunction {
	/**
	 * Empty because the function takes no arguments.
	 */
	private static final int[] paramKinds = new int[] {};

	public TODAY() {
		functionKind = 3;
		index = 14;
		evalFlags = 0;
	}
	
	/**
	 * java.util.Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1. Only
	 * the date part is used, in the default time zone.
	 */
	private static synchronized double currentDate(boolean is1904) 
			throws FunctionException {
		try {
			Date nowDate = new Date(System.currentTimeMillis());
			return SerialDateConverter.dateToSerial(is1904,
					nowDate.getYear() + 1900, nowDate.getMonth() + 1,
					nowDate.getDate());
		} catch (Exception e) {
			// Any failure converting today's date is reported as error code 5.
			throw new FunctionException((byte) 5);
		}
	}
	
	@Override
	protected final Object compute(SpreadsheetDocument document, Object[] newArgs,
			int _col, int _row, int _sheet, int numCol, int numRow,
			byte useMode, boolean bFirst) {
		Object ret = null;

		try {
      boolean is1904 = document.getState().isDate1904();
      ret = new Double(currentDate(is1904));
		} catch (FunctionException fe) {
			ret = new ErrorValue(fe.getError());
		} catch (Throwable e) {
			TFLog.debug(Category.CALC, e.getMessage(), e);
			// This code 2 differs from the code 5 that currentDate raises when conversion fails.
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

	/**
	 * The result changes with the date, so it is recomputed on every pass and never cached.
	 */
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
