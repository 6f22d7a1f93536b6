package com.tf.thinkdroid.amlite;

/**
 * This is the only interpolator ID, type byte 0x05, entry 0: 0x7f05 shifted left 16 bits gives
 * 2131034112. It is loaded with AnimationUtils.loadInterpolator.
 */
public final class R$interpolator {
    public static final int accelerate	= 0x7f050000;	// 2131034112
}
