/*
 * Treats null, empty and whitespace-only strings alike as blank.
 */
package com.tf.thinkdroid.calc.view.tab;

public final class StringUtils {
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() <= 0;
	}
}
