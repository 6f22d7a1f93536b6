/*
 * Two public static integers, zero until assigned, shared without creating any instance.
 */
package com.tf.thinkdroid.share;

public abstract class ShareOffsets {
    
    public static int firstValue;
    
    public static int secondValue;

}
