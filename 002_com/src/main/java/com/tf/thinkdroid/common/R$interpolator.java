package com.tf.thinkdroid.common;

public final class R$interpolator {
    /**
     * This is the only entry of type 0x05, so its entry index is 0.
     */
    public static final int accelerate=0x7f050000;
}
