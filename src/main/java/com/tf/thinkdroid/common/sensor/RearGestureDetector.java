/*
 * Wraps a gesture implementation chosen at runtime. The base constructor calls register, which
 * loads the class named by BaseConfig.rearGestureImpl, builds it through its (Activity,
 * GestureListener, Handler) constructor, registers it and keeps it in impl. Touch events are then
 * forwarded to impl, or answered false when no implementation was loaded. The nested
 * OnFlingListener turns a fling's velocities into one of four directional callbacks for subclasses
 * to override.
 */
package com.tf.thinkdroid.common.sensor;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;

import com.tf.base.BaseConfig;
import com.tf.base.DebugLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Gesture detector whose actual implementation is loaded by reflection
 * from the class named in {@link BaseConfig#rearGestureImpl}.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class RearGestureDetector extends AbstractGestureDetector {

    /** actual implementation for REAR */
    protected RearGestureDetectorImpl impl;

    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////// CONSTRUCTOR /////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    /**
     * The constructor RearGestureDetector
     * @param activity - {@link android.app.Activity}
     * @param listener - {@link GestureListener}
     */
    public RearGestureDetector(Activity activity, GestureListener listener) {
        this(activity, listener, null);
    }

    /**
     * The constructor RearGestureDetector
     * @param activity - {@link android.app.Activity}
     * @param listener - {@link GestureListener}
     * @param handler - {@link Handler}
     */
    public RearGestureDetector(Activity activity, GestureListener listener, Handler handler) {
        // register runs inside this super call, before this class's field initializers; impl has
        // no initializer, which is why the instance stored there survives (even "= null" would
        // overwrite it afterwards).
        super(activity, listener, handler);
    }

    //////////////////////////////////////////////////////////////////////
    ////////////////////////////// OVERRIDES /////////////////////////////
    //////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    @Override
    protected void register(Activity activity, GestureListener listener, Handler handler) {
        // With no configured class name the detector does nothing: impl stays null and
        // onTouchEvent returns false.
        if(BaseConfig.rearGestureImpl == null)
            return;

        try {
            // The class is looked up by its fully qualified name; if it is not a
            // RearGestureDetectorImpl, the cast below throws ClassCastException, which the final
            // catch absorbs.
            Class implClass = Class.forName(BaseConfig.rearGestureImpl);
            Constructor cons = implClass.getConstructor(Activity.class, GestureListener.class, Handler.class);
            impl = (RearGestureDetectorImpl) cons.newInstance(activity, listener, handler);
            // The instance receives the same three arguments twice, once through its constructor
            // and again through register.
            impl.register(activity, listener, handler); 

        } catch (ClassNotFoundException e) {
            // Every failure is swallowed and logged only in debug mode; impl stays null unless the
            // exception came from impl.register, which runs after the assignment.
            if(DebugLog.isDebugEnabled())
                Log.d(TAG, "Not found REAR_GD_IMPL");
        } catch (SecurityException e) {
            if(DebugLog.isDebugEnabled())
                Log.d(TAG, "Security violation");
        } catch (NoSuchMethodException e) {
            if(DebugLog.isDebugEnabled())
                Log.d(TAG, "Not found matched constructor");
        } catch (IllegalArgumentException e) {
            if(DebugLog.isDebugEnabled())
                Log.d(TAG, "Illegal argument used");
        } catch (InstantiationException e) {
            if(DebugLog.isDebugEnabled())
                Log.d(TAG, "Failed to instantiate");
        } catch (InvocationTargetException e) {
            if(DebugLog.isDebugEnabled())
                Log.d(TAG, "Invocation failed");
        } catch (IllegalAccessException e) {
            if(DebugLog.isDebugEnabled())
                Log.d(TAG, "Illegally accessed");
        } catch (Exception e) {
            if(DebugLog.isDebugEnabled())
                Log.d(TAG, "Not support Rear Gesture");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an implementation every event is reported as unhandled.
        return (impl != null) ? impl.onTouchEvent(event) : false;
    }


    /**
     * Receives the flings of the rear panel. executeOnFling passes a fling on by its main
     * direction; every callback handles nothing until a viewer overrides it.
     */
    public static abstract class OnFlingListener implements GestureListener {

        /** The edge a fling runs from. */
        public enum EdgeGesture { LEFT, RIGHT, TOP, BOTTOM }

        /**
         * executeOnFling does not route to this edge-based callback; it does nothing unless
         * overridden.
         */
        public void onFling(EdgeGesture gesture, Point startPoint, Point endPoint) {
        }

        public boolean executeOnFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            // The larger magnitude picks the axis, and ties go horizontal: velocityX -300 with
            // velocityY 200 gives 300 >= 200 and a negative value, so onFlingLeft gets -300; with
            // both velocities 0, the horizontal branch runs and, since 0 is not negative,
            // onFlingRight is chosen.
            if (Math.abs(velocityX) >= Math.abs(velocityY)) {
                return velocityX < 0 ? onFlingLeft(event1, event2, velocityX) : onFlingRight(event1, event2, velocityX);
            }
            // Negative Y velocity means upward motion, because y grows downward in Android screen
            // coordinates.
            return velocityY < 0 ? onFlingUp(event1, event2, velocityY) : onFlingDown(event1, event2, velocityY);
        }

        /**
         * Each directional callback gets only the dominant axis velocity and returns false unless
         * overridden, so executeOnFling then reports the fling as unhandled.
         */
        public boolean onFlingUp(MotionEvent event1, MotionEvent event2, float velocity) {
            return false;
        }

        public boolean onFlingDown(MotionEvent event1, MotionEvent event2, float velocity) {
            return false;
        }

        public boolean onFlingLeft(MotionEvent event1, MotionEvent event2, float velocity) {
            return false;
        }

        public boolean onFlingRight(MotionEvent event1, MotionEvent event2, float velocity) {
            return false;
        }
    }

}
