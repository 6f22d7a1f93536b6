/*
 * Receives a purchase dialog's outcome: store opened, or dismissed.
 */
package com.tf.thinkdroid.common.util;

public interface PurchaseCallback {
    public void onPurchased();
    public void onCancelled();
}
