/*
 * Handles the cancel-activity action by reloading the open document, but only when the write
 * activity and its root view both exist; otherwise the action does nothing.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;

public final class CancelAction extends WriteAction {

    public CancelAction(WriteActivity activity, int actionId) {
        super(activity, R.id.action_cancel_activity);
    }

    protected void execute(PropertyMap params) {
        WriteActivity activity = getWriteActivity();
        if (activity != null && activity.getRootView() != null) {
            activity.reloadDocument();
        }
    }

}
