package com.tf.thinkdroid.pdf.app;

/**
 * Interpolator ID of type 0x05. 2131034112 is 0x7F050000, entry 0.
 */
public final class R$interpolator {
    public static final int accelerate = 2131034112;
}
