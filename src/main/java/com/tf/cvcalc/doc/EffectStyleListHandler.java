/*
 * Holds a byte height and an untyped width, with no methods.
 */
package com.tf.cvcalc.doc;

public class EffectStyleListHandler {
    public byte height;
    public Object width;
}
