/*
 * Base Android view for a sheet that passes every touch event to a GestureDetector listening
 * through this class. It also reports the start and end of each touch to an EventNotifier as
 * "touchedDown" and "touchedUp". The gesture callbacks here consume their gestures and do nothing
 * more, except long press, which runs the view's long-click handling; subclasses can override
 * them. setEventNotifier has to be called before the first touch arrives, because onTouchEvent
 * uses the notifier without a null check. Gaining focus hides any soft keyboard.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tf.thinkdroid.calcchart.EventNotifier;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

public abstract class AbsSheetView extends View
        implements GestureDetector.OnDoubleTapListener,
        GestureDetector.OnGestureListener,
        java.beans.PropertyChangeListener
{

    /** Notifier that receives the touch events. */
    protected EventNotifier eventNotifier;
    /** Reusable event passed to the notifier. */
    protected CVMutableEvent eventBuilder = new CVMutableEvent(this); 
    
    //-----------------------------
    // LIFECYCLE
    //-----------------------------
    public AbsSheetView(Context context) { 
        super(context);
        setDrawingCacheEnabled(false);
        setBackgroundColor(Color.WHITE);
        setFocusable(true);
        // Being focusable in touch mode lets the view hold focus while the user is touching the
        // screen.
        setFocusableInTouchMode(true);
        // The detector must exist before setLongPressEnabled is called; it reports gestures to
        // this view, and after the next call also double taps.
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setOnDoubleTapListener(this);
    }
    
    /**
     * Sets the flag which indicates whether long press is enabled.
     */
    protected final void setLongPressEnabled(boolean enabled){
        gestureDetector.setIsLongpressEnabled(enabled);
    }

    //-----------------------------
    // GestureDetector.OnDoubleTapListener
    //-----------------------------
    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return true;
    }

    //-----------------------------
    // GestureDetector.OnGestureListener
    //-----------------------------
    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true for the down event makes the detector's result true, so the view keeps
        // receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }
    
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the input method manager reports it is active.
            if(imm.isActive()){
                imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Long presses take the standard long-click path, so an OnLongClickListener or context
        // menu set on the view handles them.
        performLongClick();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return true;
    }
    
    
    //-----------------------------
    // HANDLE TOUCH EVENT
    //-----------------------------
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees the event first, and its result is returned unchanged whatever the
        // notifier does.
        boolean rv = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if(action == MotionEvent.ACTION_DOWN){
            eventNotifier.fireEvent(eventBuilder.update("touchedDown", null, event));
        } else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
            eventNotifier.fireEvent(eventBuilder.update("touchedUp", null, event));
        }
        return rv;
    }
    
    /**
     * Sets the notifier that receives the touch events.
     */
    public void setEventNotifier(EventNotifier eventNotifier) {
        this.eventNotifier = eventNotifier;
    }

    /** A detector that detects gesture. */
    private GestureDetector gestureDetector;
}
