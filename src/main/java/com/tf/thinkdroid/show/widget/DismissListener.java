/*
 * Single-method callback interface whose implementers act when onDismiss is called.
 */
package com.tf.thinkdroid.show.widget;

public interface DismissListener {
    public void onDismiss();
}
