package com.tf.thinkdroid.common.widget.popup;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the content of a popup follow a horizontal sweep of the finger and slide back when it is
 * released.
 */
final class SweepTouchListener implements View.OnTouchListener {
    private final SweepableView view;
    private float downX;

    SweepTouchListener(SweepableView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getRawX();
            return true;
        case MotionEvent.ACTION_MOVE:
            view.setTranslationX(event.getRawX() - downX);
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            view.animate().translationX(0f).start();
            return true;
        default:
            return false;
        }
    }
}
