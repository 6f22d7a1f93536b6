/*
 * Calls the navigator's goNext to move to the next visible slide; the navigator itself decides
 * which slide that is.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Goes to the next visible slide.
 */
public final class NextSlideAction extends ShowAction {
    public NextSlideAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        getActivity().getSlideState().goNext();
    }
}
