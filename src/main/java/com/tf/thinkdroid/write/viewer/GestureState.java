package com.tf.thinkdroid.write.viewer;

/**
 * Gesture state shared by SelectionGestureHandler and its delegate: state 0 none, 1 mark handle, 2
 * dot handle, 3 caret drag.
 */
public final class GestureState {

    final SelectionGestureHandler owner;
    /**
     * Set gesture state. 
     * @see SelectionGestureHandler#handleTouch(android.view.MotionEvent)
     */
    public int state;
    /**
     * TRUE if a double tap was just processed.
     */
    boolean tapPending;
    /**
     * TRUE if the handle is currently being shown.
     */
    boolean handleVisible;

    /**
     * Instantiate {@link GestureState} object
     * @param handler the owning gesture handler
     */
    public GestureState(SelectionGestureHandler handler) {
        this.owner = handler;
        this.state = 0;
    }
}
