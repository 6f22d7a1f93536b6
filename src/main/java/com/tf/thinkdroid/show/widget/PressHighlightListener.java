/*
 * Touch listener that gives a view a selected-spinner background while a finger is down, and
 * removes the background again on release or cancel.
 */
package com.tf.thinkdroid.show.widget;

import android.view.MotionEvent;
import android.view.View;

public final class PressHighlightListener implements View.OnTouchListener {
    public final boolean onTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            v.setBackgroundResource(com.tf.thinkdroid.common.R.drawable.btn_spinner_selected_c);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            v.setBackgroundDrawable(null);
            break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs after the highlight changes.
        return false;
    }
}
