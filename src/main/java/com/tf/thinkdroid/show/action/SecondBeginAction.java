package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Goes to the first slide, from the second toolbar.
 */
public final class SecondBeginAction extends ShowAction {
    public SecondBeginAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        getActivity().getSlideState().goToSlide(0);
    }
}
