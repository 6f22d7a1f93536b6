package com.tf.thinkdroid.write;

/**
 * Constants shared by the Write viewer's screens.
 */
public final class WriteConstants {

    /** Index under which WriteActivity.addMark files the action bar's own menu items. */
    public static final int MENU_MARK = 1;

    private WriteConstants() {
    }
}
