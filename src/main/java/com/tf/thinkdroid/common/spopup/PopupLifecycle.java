/*
 * Declares two no-argument callbacks, onShow and onHide, for implementers.
 */
package com.tf.thinkdroid.common.spopup;

public interface PopupLifecycle {

    public void onShow();

    public void onHide();

}
