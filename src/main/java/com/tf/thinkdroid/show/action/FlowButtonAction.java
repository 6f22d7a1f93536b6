/*
 * Toggles the activity's flow mode, enabled only when the flow state reports support.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Switches between touch and remote (flow) control of the slides.
 */
public final class FlowButtonAction extends ShowAction {
    public FlowButtonAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    /**
     * Uses the supported flag of the activity's flow state as read at each check.
     */
    @Override
    protected final boolean isEnabled(PropertyMap properties) {
        return getActivity().getFlowState().supported;
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        getActivity().toggleFlowMode();
    }
}
