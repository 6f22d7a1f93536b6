/*
 * Base for formats that turn a double into text or throw FormatUtil.FieldException.
 */
package com.tf.write.model.util;

/**
 * NumericFormat
 *
 */
public abstract class NumericFormat extends FormatBase {
	public abstract String format(double value)
		throws FormatUtil.FieldException;
}
