/*
 * Key handler for the calc viewer that turns a fresh press of the search key into the activity's
 * menu_edit action.
 */
package com.tf.thinkdroid.calc;

import android.util.Log;
import android.view.KeyEvent;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.common.app.KeyEventHandler;
import com.tf.thinkdroid.common.app.PropertyMap;

/**
 * Handles the search key for the calc viewer.
 */
public final class MenuKeyHandler extends KeyEventHandler {

    public MenuKeyHandler(final CalcViewerActivity act) {
        super(act);
    }

    protected final boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (DebugLog.isDebugEnabled()) {
            Log.d("Calcdroid", "onKeyDown: event=" + msg);
        }

        // A repeat count of zero limits this to the first press, so holding the key down does not
        // fire the action again.
        if (keyCode == KeyEvent.KEYCODE_SEARCH && msg.getRepeatCount() == 0) {
            ((CalcViewerActivity) getActivity()).performAction(R.id.menu_edit,
                    (PropertyMap) null);
            return true;

        }

        // Every other key is reported as not handled.
        return false;
    }
}
