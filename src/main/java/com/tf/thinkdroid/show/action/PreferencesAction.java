/*
 * Opens the show preferences screen with an edit or view intent action chosen from a session flag,
 * and reloads the document when the action is performed.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.amlite.R;
import android.content.Context;
import android.content.Intent;

import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowPreferences;
import com.tf.thinkdroid.show.SlideNavigator;

public final class PreferencesAction extends ShowAction {
    public PreferencesAction(ShowActivity activity, int id) {
        // The passed id is ignored; the action is always registered under the preferences id.
        super(activity, R.id.show_action_preferences);
    }
    
    @Override
    protected final boolean performAction() {
        ShowActivity app = getActivity();
        app.reloadDocument();
        return false;
    }

    @Override
    protected final Intent createIntent() {
        ShowActivity app = getActivity();
        
        SlideNavigator state = app.getSlideState();
        // ACTION_EDIT when the session's drm_edit_permission flag is set, ACTION_VIEW otherwise;
        // true is passed as the second argument of the flag lookup.
        String intentAction = state.getDocument().session.getFlag("drm_edit_permission", true) ? Intent.ACTION_EDIT : Intent.ACTION_VIEW;

        Context context = app.getApplicationContext();
        Intent intent = new Intent(context, ShowPreferences.class);
        intent.setAction(intentAction);
        
        return intent;
    }
}
