package com.tf.thinkdroid.common.spopup;

/**
 * This interface marks a type whose popup can be dismissed programmatically.
 */
public interface PopupDismissal {

    /**
     * Dismiss the popup programmatically.
     */
    public void dismiss();

}
