/*
 * Close-document action that toggles the activity's frame and then refreshes the go-to controls.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;

public final class CloseDocumentAction extends WriteAction {

    public CloseDocumentAction(WriteActivity activity, int actionId) {
        super(activity, R.id.action_close_document);
    }

    protected void execute(PropertyMap params) {
        WriteActivity activity = getWriteActivity();
        activity.toggleFrame();
        // Runs after the toggle so the go-to controls are updated against the frame state that was
        // just set.
        activity.getViewUi().updateGotoControls();
    }

}
