/*
 * Base class that turns raw key events into onKeyDown calls for a TFActivity. Only ACTION_DOWN
 * reaches the subclass; up and multiple events are reported as not handled.
 */
package com.tf.thinkdroid.common.app;

import android.view.KeyEvent;

public abstract class KeyEventHandler {
    
    public KeyEventHandler(TFActivity activity) {
        this.activity = activity;
    }
    
    private TFActivity activity = null;
    public TFActivity getActivity() {
        return activity;
    }

    
    /**
     * Subclasses return true to consume the key press.
     */
    protected abstract boolean onKeyDown(int keyCode, KeyEvent event);

    public final boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;

        // Anything but ACTION_DOWN leaves handled false.
        switch (event.getAction()) {
        case KeyEvent.ACTION_DOWN:
            handled = onKeyDown(event.getKeyCode(), event);
            break;
        case KeyEvent.ACTION_UP:
        	event.getKeyCode();
            break;
        case KeyEvent.ACTION_MULTIPLE:
        	event.getKeyCode();
        	event.getRepeatCount();
            break;
        default:
            break;
        }

        return handled;
    }
}
