/*
 * Calls the navigator's goPrevious to move to the previous visible slide; the navigator itself
 * decides which slide that is.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Goes to the previous visible slide.
 */
public final class PreviousSlideAction extends ShowAction {
    public PreviousSlideAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        getActivity().getSlideState().goPrevious();
    }
}
