package com.tf.thinkdroid.ni;

/**
 * Interpolator resource IDs, type 0x05. Load them with AnimationUtils.loadInterpolator.
 */
public final class R$interpolator {
    public static final int accelerate = 2131034112;

}
