package kr.co.lordedor.hancomviewer.viewer;

/**
 * Type 0x05. Its only entry, accelerate, is 0x7F050000.
 */
public final class R$interpolator {
    public static final int accelerate = 2131034112;
}
