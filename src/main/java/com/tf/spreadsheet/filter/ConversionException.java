package com.tf.spreadsheet.filter;

import java.io.IOException;

/**
 * This class is thrown when there is an exception during conversion
 * of formats.
 *
 */
public class ConversionException extends IOException {
	
	/**  filter exception type */
	private int errorType = 0;
	
	/**
	 * Construct a ConversionException
	 * @param type 
	 */
	public ConversionException(final int type) {
		this.errorType = type;
	}
	
	/**
	 * Construct a ConversionException
	 * @param type 
	 * @param str 
	 */
	public ConversionException(final int type, final String str) {
		// The message goes to IOException; the type is stored as given.
		super(str);
		this.errorType = type;
	}
	
	/**
	 * Construct a ConversionException
	 * @param type
	 * @param str
	 * @param e
	 */
	public ConversionException(final int type, final String str, final Throwable e) {
	    this(type, str);
	    // initCause works here because the delegated constructor leaves the cause unset; it may
	    // only be called once.
	    initCause(e);
	}
	
	
	/**
	 * Return filter exception type
	 * 
	 * @return int : filter exception type
	 */
	public final int getErrorType() {
		return errorType;
	}

	/** Same as getErrorType. */
	public final int getCode() {
		return errorType;
	}
}
