/*
 * Forwards popup actions to callbacks registered on the hosting activity. Each call looks up an
 * Action by its id, then either clicks it with no view or runs it with the given data set as the
 * selected value; other activity types and unknown ids do nothing.
 */
package com.tf.thinkdroid.spopup;

import android.app.Activity;

import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.spopup.PopupActionListener;

public final class SpopupActionDispatcher implements PopupActionListener {
    @Override
    public final void show(Activity activity, int callbackId) {
        if (activity instanceof ActionFrameWorkActivity) {
            // Lookup goes through the activity, so the id must match a callback that activity has
            // registered.
            Action callback = ((ActionFrameWorkActivity) activity).getCallback(callbackId);
            
            if (callback != null) {
                // The callback is clicked without a view, so it must not rely on its view
                // argument.
                callback.onClick(null);
            }
        }
    }
    
    @Override
    public final void showWithData(Activity activity, Object data, int callbackId) {
        if (activity instanceof ActionFrameWorkActivity) {
            Action callback = ((ActionFrameWorkActivity) activity).getCallback(callbackId);
            
            if (callback != null) {
                // A one-entry map carries the data as the selected value that perform reads.
                PropertyMap map = new PropertyMap(1);
                Action.putSelected(map, data);
                callback.perform(map);
            }
        }
    }
}
