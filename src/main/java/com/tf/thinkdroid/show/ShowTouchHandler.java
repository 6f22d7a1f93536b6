/*
 * Receives touch, key, generic motion, gesture and scale callbacks and forwards each one to one of
 * two ShowInputHandlers. While ShowFlags.flowViewActive is set, the flow handler receives them.
 * Otherwise the default handler chosen at construction receives them: a page listener in text-body
 * mode and a show listener otherwise. onTouch feeds raw events to the composite gesture detector,
 * which calls back into the gesture and scale methods here. While the flow view is active, onTouch
 * also passes each event to the flow slide view. The target handler is read again on every
 * callback, so changing the flag changes routing at once.
 */
package com.tf.thinkdroid.show;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.tf.thinkdroid.common.view.CompositeGestureDetector;
import com.tf.thinkdroid.common.view.DefaultScaleListener;
import com.tf.thinkdroid.common.widget.zoom.OneFingerZoomControls;
import com.tf.thinkdroid.show.animation.ShowFlags;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;

/**
 * Handle Touch event.
 */
public final class ShowTouchHandler extends DefaultScaleListener implements View.OnGenericMotionListener, View.OnKeyListener, View.OnTouchListener {

    /** Default Input Handler. PageGestureListener or ShowGestureListener */
    protected final ShowInputHandler defaultHandler;
    
    /** Composite Gesture Detector */
    protected final CompositeGestureDetector gestureDetector;
    
    /** One Finger Zoom Controls */
    protected final OneFingerZoomControls zoomControls;
      
    /** Zoom Input Handler */
    protected final ShowInputHandler zoomHandler;
    
    /** Current Activity */
    protected final ShowActivity activity;
    
    /**
     * Constructor
     * @param activity
     * @param useOneFingerZoom
     * @param swipe
     * @param textBody
     */
    public ShowTouchHandler(ShowActivity activity, boolean useOneFingerZoom, boolean swipe, boolean textBody) {
        this.activity = activity;
        // The detector is given this object as its listener, so the gesture and scale methods
        // below are what it calls.
        this.gestureDetector = new CompositeGestureDetector(activity, this);
       
        // check is text body or not
        if (textBody) {
            // textBody alone decides the default handler type for the life of this object, because
            // the field is final.
            this.defaultHandler = new PageGestureListener(activity, true);
        } else {
            this.defaultHandler = new ShowGestureListener(activity, true);
        }


        // OK, check flow mode or not
        this.zoomHandler = true == activity.getFlowState().supported ? new FlowGestureListener(activity, true) : null;

        // One finger control is not used
        this.zoomControls = null;
    }

    /**
     * Current Handler
     * @return
     */
    /** The handler now receiving input. */
    public final ShowInputHandler getInputHandler() {
        // Same result as currentHandler, kept as a separately named accessor.
        return currentHandler();
    }

    /**
     * The flow handler exists only if the flow view was supported at construction. When it was
     * not, this returns null while flowViewActive is set.
     */
    public final ShowInputHandler currentHandler() {
        // Is flow mode ? (the flow view is shown)
        return ShowFlags.flowViewActive ? this.zoomHandler : this.defaultHandler;
    }
    
    /**
     * @see com.tf.thinkdroid.common.view.DefaultScaleListener#onScale(android.view.ScaleGestureDetector)
     */
    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        // Scale callbacks follow the same routing as touch gestures, so pinch zoom in the flow
        // view reaches the flow handler.
        return this.currentHandler().onScale(detector);
    }

    /**
     * @see com.tf.thinkdroid.common.view.DefaultScaleListener#onScaleBegin(android.view.ScaleGestureDetector)
     */
    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return this.currentHandler().onScaleBegin(detector);
    }

    /**
     * @see com.tf.thinkdroid.common.view.DefaultScaleListener#onScaleEnd(android.view.ScaleGestureDetector)
     */
    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        this.currentHandler().onScaleEnd(detector);
    }

    /**
     * @see android.view.GestureDetector.OnDoubleTapListener#onDoubleTap(android.view.MotionEvent)
     */
    @Override
    public final boolean onDoubleTap(MotionEvent ev) {
        // The single double-tap callback is forwarded. The finer-grained event sequence below is
        // not.
        return this.currentHandler().onDoubleTap(ev);
    }

    /**
     * Returning false leaves the individual down, move and up events of a double tap unconsumed.
     * Only onDoubleTap acts on the gesture.
     */
    public final boolean onDoubleTapEvent(MotionEvent ev) {
        // Do nothing
        return false;
    }

    /**
     * @see android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent)
     */
    @Override
    public final boolean onDown(MotionEvent ev) {
        // The handler's return value is passed back unchanged, so the handler decides whether the
        // detector tracks the rest of the gesture.
        return this.currentHandler().onDown(ev);
    }

    /**
     * @see android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
     */
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.currentHandler().onFling(e1, e2, velocityX, velocityY);
    }

    /**
     * @see android.view.View.OnGenericMotionListener#onGenericMotion(android.view.View, android.view.MotionEvent)
     */
    @Override
    public final boolean onGenericMotion(View view, MotionEvent ev) {
        return this.currentHandler().onGenericMotion(view, ev);
    }

    /**
     * @see android.view.View.OnKeyListener#onKey(android.view.View, int, android.view.KeyEvent)
     */
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean result      = false;
        
        // Current KeyEvent action
        int action = event.getAction();
        // Key down passes the whole event, while key up passes only the key code. Handlers
        // therefore receive different information for each phase.
        switch (action) {
        case KeyEvent.ACTION_DOWN :
            result = this.currentHandler().handleKeyEvent(event);
            break;
        case KeyEvent.ACTION_UP :
            result = this.currentHandler().handleKeyCode(keyCode);
            break;
        // A repeated-key action forwards nothing, and result stays false.
        case KeyEvent.ACTION_MULTIPLE : 
            this.currentHandler();
            break;
        }
        
        return result;
    }

    /**
     * @see android.view.GestureDetector.OnGestureListener#onLongPress(android.view.MotionEvent)
     */
    @Override
    public final void onLongPress(MotionEvent ev) {
        this.currentHandler().onLongPress(ev);
    }

    /**
     * @see android.view.GestureDetector.OnGestureListener#onScroll(android.view.MotionEvent, android.view.MotionEvent, float, float)
     */
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return this.currentHandler().onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * @see android.view.GestureDetector.OnDoubleTapListener#onSingleTapConfirmed(android.view.MotionEvent)
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent ev) {
        return this.currentHandler().onSingleTapConfirmed(ev);
    }

    /**
     * @see android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view.MotionEvent)
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent ev) {
        
        return this.currentHandler().onSingleTapUp(ev);
    }

    /**
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public final boolean onTouch(View sender, MotionEvent event) {
        // Starts false, so an event counts as consumed only if a step below claims it.
        boolean consumed = false;
   
        /* forward motion event to zoom */
        if (zoomControls != null) {
            View.OnTouchListener oneFingerListener = zoomControls.getTouchListener();
            if (oneFingerListener != null) {
                oneFingerListener.onTouch(sender, event);
            }
            
            // While the zoom controls are shown, the event counts as consumed and the gesture
            // detector below is skipped for it.
            consumed |= zoomControls.isShown();
        }

        /* forward motion event to gesture detector */
        if (!consumed) {
            // The detector's return value becomes the result of onTouch, and it triggers the
            // gesture callbacks above.
            consumed = gestureDetector.onTouchEvent(event);
        }
        
        /* forward motion event to FlowSlideView */
        if (ShowFlags.flowViewActive) {
            FlowSlideView flowSlideView = (FlowSlideView) activity.findViewById(R.id.show_flow_slide_view);
            if (flowSlideView != null) {
                flowSlideView.onTouchEvent(event);
            }
        }
        
        // Only the zoom controls and the gesture detector decide this value.
        return consumed;
    }
}
