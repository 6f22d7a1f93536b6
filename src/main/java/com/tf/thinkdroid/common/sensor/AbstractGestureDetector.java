package com.tf.thinkdroid.common.sensor;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;

/**
 * Base class of the gesture detectors.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class AbstractGestureDetector {

    /** constant for logging */
    protected static final String TAG = "AddOnGestureDetector";

    /** the main activity */
    protected Activity mActivity = null;

    /**
     * {@link GestureHandler} running on the looper of the given handler,
     * or on the main looper if no handler is given.
     */
    protected GestureHandler mHandler = null;

    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////// CONSTRUCTOR /////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    /**
     * The constructor AbstractGestureDetector
     * @param activity - {@link android.app.Activity}
     * @param listener - {@link GestureListener}
     */
    public AbstractGestureDetector(Activity activity, GestureListener listener) {
        // A null handler selects the activity's main looper.
        this(activity, listener, null);
    }

    /**
     * The constructor AbstractGestureDetector
     * @param activity - {@link android.app.Activity}
     * @param listener - {@link GestureListener}
     * @param handler - {@link Handler}
     */
    public AbstractGestureDetector(Activity activity, GestureListener listener, Handler handler) {
        // Checked before anything else, because the activity supplies the main looper below and is
        // passed to register.
        if(activity == null) {
            throw new IllegalArgumentException("Activity should not be null.");
        }
        this.mActivity = activity;
        
        // mHandler is always a new GestureHandler. Only its looper comes from the given handler.
        if (handler == null) {
            this.mHandler = new GestureHandler(activity.getMainLooper());
        } else {
            this.mHandler = new GestureHandler(handler.getLooper());
        }
        
        // Called last, so mActivity and mHandler are already set when register runs. The original
        // handler, possibly null, is passed on unchanged rather than mHandler.
        register(activity, listener, handler);
    }

    //////////////////////////////////////////////////////////////////////
    ///////////////////////////// ABSTRACTS //////////////////////////////
    //////////////////////////////////////////////////////////////////////
    /**
     * Register this detector to the system.
     * @param activity - {@link android.app.Activity}
     * @param listener - {@link GestureListener}
     * @param handler - {@link Handler}
     */
    protected abstract void register(Activity activity, GestureListener listener, Handler handler);

    ///////////////////////////////////////////////////////////////////////
    /////////////////////////// Public Methods ///////////////////////////
    ///////////////////////////////////////////////////////////////////////
    /**
     * android.view.MotionEvent are delivered to this method at first.
     * The overridden method can extract and return a boolean result as needed.
     * @param event - {@link MotionEvent}
     * @return false by default
     */
    public boolean onTouchEvent(MotionEvent event) {
        // By default the event is not consumed.
        return false;
    }
 
}
