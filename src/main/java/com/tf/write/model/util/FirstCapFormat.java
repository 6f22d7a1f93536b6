/*
 * A TextFormat2 holding only the name "FirstCap" and a description key; it formats nothing itself.
 */
package com.tf.write.model.util;

/**
 * FirstCap
 *
 */
public final class FirstCapFormat extends TextFormat2{
	@Override
	public final String getName() {
		return "FirstCap";
	}
	
	@Override
	public final String getDescription() {
		return "IDMS_CT_FORMAT_FIRST_CAPITAL";
	}
}
