package com.lordedor.animation;

public final class R$interpolator {
        /**
         * Type byte 0x05; load with AnimationUtils.loadInterpolator.
         */
        public static final int accelerate=0x7f050000;
    }
