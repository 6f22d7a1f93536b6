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
            app.refreshZoom();
            // the flow view sizes itself to its scroller, so it is measured again once that is laid out
            app.getFlowSlideView().post(app.getFlowSlideView()::requestLayout);
        } finally {
            ShowFlags.flowViewChanging = false;
        }
    }
}
