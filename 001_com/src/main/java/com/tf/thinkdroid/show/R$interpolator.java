package com.tf.thinkdroid.show;

/** AUTO_GENERATED FILE.  DO NOT MODIFY. */
public final class R$interpolator {
    /**
     * The only interpolator resource, entry 0 of type 0x05.
     */
    public static final int accelerate = 0x7f050000;
}
