/*
 * Starts the slide show through the activity.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Starts the slide show from the current slide.
 */
public final class PlayAction extends ShowAction {
    public PlayAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    /**
     * Enabled only when no show is already running and a current slide exists.
     */
    @Override
    protected final boolean isEnabled(PropertyMap properties) {
        return !getActivity().isSlideShowRunning() && getActivity().getCurrentSlide() != null;
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        getActivity().startSlideShow();
    }
}
