package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Switches the input mode between touch (paged slides) and the flow view's remote control.
 */
public final class InputModeAction extends ShowAction {
    public InputModeAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        getActivity().toggleFlowMode();
    }
}
