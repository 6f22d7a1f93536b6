package com.tf.thinkdroid.calc.viewer;

public final class R$interpolator {
	/**
	 * Written in hex, but the format matches the decimal IDs elsewhere: 0x7f050000 is 2131034112.
	 */
	public static final int accelerate = 0x7f050000;

}
