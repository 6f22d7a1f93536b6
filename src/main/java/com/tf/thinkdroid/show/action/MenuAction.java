/*
 * Opens the activity's options menu.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Opens the screen's options menu.
 */
public final class MenuAction extends ShowAction {
    public MenuAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    /**
     * The menu item is disabled while a slide show is running.
     */
    @Override
    protected final boolean isEnabled(PropertyMap properties) {
        return !getActivity().isSlideShowRunning();
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        getActivity().openOptionsMenu();
    }
}
