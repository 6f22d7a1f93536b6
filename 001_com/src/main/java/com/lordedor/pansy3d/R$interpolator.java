package com.lordedor.pansy3d;

/**
 * Interpolator ids, type byte 0x05. accelerate is the only entry, index 0.
 */
public final class R$interpolator {
    public static final int accelerate = 0x7f050000;
}
