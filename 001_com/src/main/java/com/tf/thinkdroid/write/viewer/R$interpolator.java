package com.tf.thinkdroid.write.viewer;

/**
 * There is a single interpolator entry: type 0x05, entry 0.
 */
public final class R$interpolator {
    public static final int accelerate=0x7f050000;
  }
