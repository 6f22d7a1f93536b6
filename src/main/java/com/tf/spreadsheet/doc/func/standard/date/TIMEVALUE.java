/*
 * Parses a text argument into a serial number with the document's format cache and keeps only the
 * fractional part. compute converts args[0] to text at the calling cell and reads the 1904 flag.
 * parseTime parses the text and strips the whole days. Failures become ErrorValue results.
 */
package com.tf.spreadsheet.doc.func.standard.date;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.TextElement;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class TIMEVALUE extends FFunction {

	private final static int[] ARG_TYPES = {1};

	public TIMEVALUE() {
		functionKind = 11;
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
	 * Static synchronized, so calls serialize on this class's lock. Any parse exception becomes
	 * error code 2.
	 */
	private synchronized static double parseTime(SpreadsheetDocument doc, boolean is1904, String sTime) throws FunctionException{
		double d;
		try {
			d = doc.formatCache.parseSerial(sTime, is1904);
		} catch(Exception ex){
			throw new FunctionException((byte) 2);
		}
		//discarding integer part from result.
		long t = (long)d;
		// The long cast truncates toward zero, so 45000.75 gives 0.75, and -1.25 gives -1.25 minus
		// -1, which is -0.25.
		return d-t;
	}

	@Override
	protected final Object compute(SpreadsheetDocument calcModel, Object[] args, int row, int column, int sheet, int extRefIndex,
		int extSheetIndex, byte calcMode, boolean arrayParam) {

		Object result = null;
		try {
			// The text element is located at the calling cell before converting args[0].
			TextElement refText = getTextElement(calcModel);
			refText.setLocation(row, column, sheet);
			String sTime = refText.toText(args[0]);
			boolean is1904 = calcModel.getState().isDate1904();

			result = new Double(parseTime(calcModel, is1904, sTime));
		} catch(FunctionException ex) {
			result = new ErrorValue(ex.getError());
		} catch(Throwable ex) {
			// Any other throwable is logged and mapped to error code 2, so compute never throws.
			TFLog.error(Category.CALC, ex.getMessage(), ex);
			result = new ErrorValue((byte) 2);
		}

		return result;
	}
}
