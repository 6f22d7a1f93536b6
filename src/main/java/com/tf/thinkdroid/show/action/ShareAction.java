/*
 * Shares the current slide as an image by running a new SlideImageAction, built with this action's
 * activity and id, on the same properties.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Shares the current slide as a picture.
 */
public final class ShareAction extends ShowAction {
    public ShareAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        new SlideImageAction(getActivity(), getId()).perform(properties);
    }
}
