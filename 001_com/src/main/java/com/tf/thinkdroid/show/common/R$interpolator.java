package com.tf.thinkdroid.show.common;

/**
 * Interpolator ID, type 0x05: accelerate = 0x7F050000.
 */
public final class R$interpolator {
  public static final int accelerate = 2131034112;
}
