package com.tf.thinkdroid.show;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Base of the gesture, key and pinch handlers that ShowTouchHandler switches between. While a
 * pinch runs, enabled is true; lastEventTime marks the end of the last pinch, and other gestures
 * wait a short cooldown after it.
 */
public abstract class ShowInputHandler {

    /** Time after a pinch during which scrolls and flings are ignored, in ms. */
    static final long GESTURE_COOLDOWN = 150;

    protected final ShowActivity activity;
    protected final boolean scrollable;

    /** True while a pinch zoom is in progress. */
    public boolean enabled;
    protected float lastX, lastY;
    protected boolean dragging;
    protected long lastEventTime;

    protected ShowInputHandler(ShowActivity activity, boolean scrollable) {
        this.activity = activity;
        this.scrollable = scrollable;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean hasGestureCooldownPassed() {
        return System.currentTimeMillis() - lastEventTime >= GESTURE_COOLDOWN;
    }

    public boolean handleKeyCode(int keyCode) {
        return false;
    }

    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return false;
    }

    public void onScaleEnd(ScaleGestureDetector detector) {
        lastEventTime = System.currentTimeMillis();
        enabled = false;
    }

    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    public boolean onDown(MotionEvent e) {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public boolean onGenericMotion(View v, MotionEvent event) {
        return false;
    }

    public void onLongPress(MotionEvent e) {
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
