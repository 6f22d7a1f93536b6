package com.tf.cvchart.doc.exception;

import com.tf.spreadsheet.doc.formula.ErrorValue;

/**
 * This is a reference exception class for a reference function.
 *
 */
public class ReferenceFunctionException extends ChartException {

	/**
	 * error code
	 */
	private ErrorValue err;
	
	/**
	 * Constructor
	 */
	public ReferenceFunctionException(ErrorValue errorCode) {
		// The code is not checked for null. With null, getErrorType and getMessage throw
		// NullPointerException.
		err = errorCode;
	}
	
	/**
	 * Returns an error code
	 * @return error code
	 */
	public final byte getErrorType() {
		return this.err.getErrorType();
	}
	
	/**
	 * 
	 * @see java.lang.Throwable#getMessage()
	 */
	@Override
	public String getMessage() {
		return "Error type of chart reference function is \""+err.toString()+"\".";
	}
}
