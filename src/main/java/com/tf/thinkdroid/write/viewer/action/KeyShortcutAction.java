/*
 * Maps hardware key presses to write actions. Search toggles the finder, page up and page down run
 * the style33 and style130 reset actions, and key codes 168 and 169 run zoom in and zoom out. Each
 * handled key passes its KeyEvent through params to the callback and consumes the event.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.view.KeyEvent;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.KeyEventHandler;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.write.WriteActivity;

public final class KeyShortcutAction extends KeyEventHandler {

    public KeyShortcutAction(WriteActivity activity) {
        super(activity);
    }

    protected boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Capacity one, because the only entry stored is the key event.
        PropertyMap params = new PropertyMap(1);
        Action.putKeyEvent(params, event);

        WriteActivity activity = (WriteActivity) getActivity();
        // Until a root view exists, no key is handled, so every key falls through as unconsumed.
        if (activity.getRootView() != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_SEARCH:
                    activity.getCallback(R.id.action_find_toggle).perform(params);
                    return true;

                case KeyEvent.KEYCODE_PAGE_UP:
                    activity.getCallback(R.id.action_reset_style33_size).perform(params);
                    return true;

                case KeyEvent.KEYCODE_PAGE_DOWN:
                    activity.getCallback(R.id.action_reset_style130_size).perform(params);
                    return true;

                case 168:
                    activity.getCallback(R.id.action_zoom_in).perform(params);
                    return true;

                case 169:
                    activity.getCallback(R.id.action_zoom_out).perform(params);
                    return true;
            }
        }
        // Unmapped keys return false so other handlers can still process them.
        return false;
    }

}
