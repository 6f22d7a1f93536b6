package com.tf.thinkdroid.calcchart.viewer;

/**
 * Interpolator IDs, type 0x05. accelerate is 0x7F050000, entry 0.
 */
public final class R$interpolator {
    public static final int accelerate = 2131034112;
}
