package com.tf.thinkdroid.common.tfmp;

/**
 * Single entry of type 0x05: accelerate is 0x7F050000 (2131034112).
 */
public final class R$interpolator {
    public static final int accelerate = 2131034112;
}
