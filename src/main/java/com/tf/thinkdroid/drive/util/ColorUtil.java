package com.tf.thinkdroid.drive.util;

/**
 * Utilities for color
 *
 */
public final class ColorUtil {
	/**
	 * Convert integer value to hexadecimal color string
	 * 
	 * @param color
	 * @return Hexadecimal color string
	 */
	public static String toHexColor(int color) {
		// Expects an ARGB int that prints as 8 hex digits. For example, 0xFF336699 gives
		// "ff336699", which becomes "#336699". Fewer digits make substring throw.
		String temp = Integer.toHexString(color);
		temp = new StringBuilder().append("#").append(temp.substring(2, 8)).toString();
		return temp;
	}
}
