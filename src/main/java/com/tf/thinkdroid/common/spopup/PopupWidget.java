package com.tf.thinkdroid.common.spopup;

import com.tf.thinkdroid.common.widget.ItemStateController;

/**
 * Adds showing, enabled, dismissable and focusable checks on top of ItemStateController.
 */
public interface PopupWidget extends ItemStateController {

    /**
     * Checks if the PopupWidget is showing.
     */
    public boolean isShowing();

    /**
     * Checks if this PopupWidget is enabled.
     */
    public boolean isEnabled();

    /**
     * Checks if this PopupWidget is dismissable by outside touch. 
     */
    public boolean isDismissable();

    /**
     * Checks if this PopupWidget can be focused.
     */
    public boolean isFocusable();

}
