/*
 * Holds four private static ints set to 0 through 3 and a reset method with an empty body.
 */
package com.tf.thinkdroid.common.util;

public final class Flags {

	private static int flagA = 0;
	private static int flagB = 1;
	private static int flagC = 2;
	private static int flagD = 3;

	public static void reset() {
	}
}
