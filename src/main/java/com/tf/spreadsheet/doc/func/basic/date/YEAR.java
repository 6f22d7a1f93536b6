/*
 * Returns the year of a date serial. compute turns the single argument into a number through
 * FormulaValues.toNumber, using the document's 1900 or 1904 date system, and yearOf asks
 * SerialDateConverter for the year. Converter failures become error code 5, and other unexpected
 * throwables are logged and reported as code 2.
 */
package com.tf.spreadsheet.doc.func.basic.date;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.format.SerialDateConverter;
import com.tf.spreadsheet.doc.formula.FormulaValues;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class YEAR extends FFunction {
	private static final int[] paramKinds = new int[] { 1 };

	public YEAR() {
		this.functionKind = 0;
		this.evalFlags = 1;
	}
	
	/**
	 * Being static synchronized, this locks on the YEAR class, so concurrent YEAR evaluations take
	 * turns through the converter call.
	 */
	private static synchronized int yearOf(boolean is1904, double serial) 
			throws FunctionException {
		try {
			return SerialDateConverter.yearOfSerial(is1904, serial);
		} catch (Exception e) {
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
      // The argument is converted with the same date system that yearOf uses, so both steps read
      // the serial the same way.
      double arg0 = FormulaValues.toNumber(document, is1904, false, newArgs[0]);
      ret = new Double(yearOf(is1904, arg0));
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
