/*
 * A TextFormat2 holding only the name "Upper" and a description key.
 */
package com.tf.write.model.util;

/**
 * UpperCase
 *
 */
public final class UpperCaseFormat extends TextFormat2 {
	@Override
	public final String getName() {
		return "Upper";
	}
	
	
	@Override
	public final String getDescription() {
		return "IDMS_CT_FORMAT_UPPER";
	}
}
