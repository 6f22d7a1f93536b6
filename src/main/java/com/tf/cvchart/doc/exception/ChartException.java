package com.tf.cvchart.doc.exception;

/**
 * Base of the exceptions raised while the chart model is evaluated.
 */
public class ChartException extends RuntimeException {

	public ChartException() {
		super();
	}

	public ChartException(String message) {
		super(message);
	}
}
