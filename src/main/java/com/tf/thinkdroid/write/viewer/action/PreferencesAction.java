/*
 * Opens the viewer preferences screen for a result, using the cancel-activity id as the request
 * code.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.content.Intent;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.ui.WriteViewerPreferences;

public final class PreferencesAction extends WriteAction {

    protected Intent intent;

    public PreferencesAction(WriteActivity activity, int actionId) {
        super(activity, R.id.action_viewer_preferences);
        // Built once when the action is created and reused on every execute.
        this.intent = new Intent(activity, WriteViewerPreferences.class);
    }

    protected void execute(PropertyMap params) {
        // The request code ties the returned result to action_cancel_activity.
        getWriteActivity().startActivityForResult(this.intent, R.id.action_cancel_activity);
    }

}
