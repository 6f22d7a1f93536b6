/*
 * Hides the soft keyboard, adjusts the delayed visibility of the TTS layout, then asks the
 * activity to load the selected text. A show request is issued when the activity is not speaking,
 * and a hide request when params carry true under ttsStopKey.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.ui.ViewerControls;

public final class StopTtsAction extends WriteAction {

    /**
     * Key looked up in params; its value must be a Boolean, or the cast fails.
     */
    private static String ttsStopKey;

    static {
        ttsStopKey = "write.action.tts.stop";
    }

    public StopTtsAction(WriteActivity activity, int actionId) {
        super(activity, R.id.action_stop_tts);
    }

    protected void execute(PropertyMap params) {
        boolean stopRequested = true;
        WriteActivity activity = getWriteActivity();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Uses the root view's window token, so a root view must exist when this runs.
        inputMethodManager.hideSoftInputFromWindow(activity.getRootView().getWindowToken(),
                0);
        ViewerControls viewUi = activity.getViewUi();
        if (!activity.isSpeaking()) {
            viewUi.setViewVisibilityDelayed(R.id.ttsLayout, true);
        }
        // A null map or a missing key means no stop request, and a stored false has the same
        // effect.
        if (params == null || !params.containsKey(ttsStopKey)) {
            stopRequested = false;
        } else if (!((Boolean) params.get(ttsStopKey)).booleanValue()) {
            stopRequested = false;
        }
        if (stopRequested) {
            // Issued after any show request, so when both apply the hide request comes last.
            viewUi.setViewVisibilityDelayed(R.id.ttsLayout, false);
        }
        // Called on every execute, whether or not a stop was requested.
        activity.loadSelectedText();
    }

}
