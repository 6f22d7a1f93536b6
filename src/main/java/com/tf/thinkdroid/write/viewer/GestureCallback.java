package com.tf.thinkdroid.write.viewer;

import android.view.MotionEvent;

/**
 * Receives gestures forwarded by SelectionGestureHandler. onDrag's result decides whether parents
 * may intercept again. The results of onRelease and onScrollGesture are ignored. onScrollGesture
 * receives the first down event of the scroll.
 */
public interface GestureCallback {
    /**
     * Call back called when touch object received the the type of event of down
     * @param e the type of event that the touch generated
     * @return TRUE if event consumed
     */
    boolean onPress(MotionEvent e);

    /**
     * Callback called when touch object received the the type of event of drag
     * @param e the type of event that the touch generated
     * @return TRUE if event consumed
     */
    boolean onDrag(MotionEvent e);

    /**
     * callback called when touch object received the the type of event of up
     * @param e the type of event that the touch generated
     * @return TRUE if event consumed
     */
    boolean onRelease(MotionEvent e);

    /**
     * callback called touch object received the the type of event of tap
     * @param e the type of event that the touch generated
     * @return TRUE if event consumed
     */
    boolean onTap(MotionEvent e);

    /**
     * callback called touch object received the the type of event of double tap
     * @param e the type of event that the touch generated
     * @return TRUE if event consumed
     */
    boolean onDoubleTapZoom(MotionEvent e);

    /**
     * Callback called when a long press occurred
     * @param e the type of event that the touch generated
     */
    void onLongPressSelect(MotionEvent e);

    /**
     * Callback called when the gesture handler received the specified event. 
     * @param e MotionEvent
     * @see OnGestureListener
     */
    boolean onScrollGesture(MotionEvent e);
}
