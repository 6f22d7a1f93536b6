package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;

/**
 * Zooms back to actual size (100%): the first entry of the zoom list while the zoom is another.
 */
public final class ResetZoomAction extends WriteAction {

    public ResetZoomAction(WriteActivity activity, int actionId) {
        super(activity, R.id.action_reset_zoom);
    }

    protected void execute(PropertyMap params) {
        WriteActivity activity = getWriteActivity();
        activity.getCallback(R.id.action_zoom_set).perform(
                ZoomAction.createZoomParams(activity.getRootView().getZoomFactor(), 1.0F));
    }

}
