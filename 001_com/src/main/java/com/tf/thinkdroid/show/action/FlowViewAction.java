package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.animation.ShowFlags;

/**
 * Turns the flow view (all slides in one scrolled column) on or off.
 */
public final class FlowViewAction extends ShowAction {
    public FlowViewAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        ShowActivity app = getActivity();
        ShowFlags.flowViewChanging = true;
        ShowFlags.flowViewActive = !ShowFlags.flowViewActive;
        try {
            app.refreshViews();
        } finally {
            ShowFlags.flowViewChanging = false;
        }
    }
}
