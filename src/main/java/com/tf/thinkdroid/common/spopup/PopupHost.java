package com.tf.thinkdroid.common.spopup;

/**
 * This marks a class which hosts a popup.
 */
public interface PopupHost {

    public PopupWidget getPopup();

    /**
     * Same kind of value as the anchorId taken by PopupActionListener.
     */
    public int getAnchorId();

    public PopupActionListener getListener();

}
