/*
 * Connects the shared add-on helper to the PDF render screen. The constructor casts the hosting
 * activity to UnifiedRenderScreen. Rear-panel fling gestures are forwarded to that screen's
 * executeFling, and every device-orientation callback is left empty, so orientation changes
 * trigger no action here.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;

import com.tf.thinkdroid.common.sensor.MotionHandler;
import com.tf.thinkdroid.common.sensor.RearGestureDetector;

/**
 * An add-on function helper for the Pdf application.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class PdfAddOnFunctionALCHelper extends
        com.tf.thinkdroid.common.helper.AddOnFunctionALCHelper {
    
    
    /** The renderer screen */
    private UnifiedRenderScreen mUnifiedRenderScreen = null;

    /**
     * Constructor.
     * @param activity The <code>Activity</code>.
     */
    public PdfAddOnFunctionALCHelper(final Activity activity) {
        // Delegates with a null Handler, so whatever the superclass does with the handler gets
        // null.
        this(activity, null);
    }
    
    /**
     * Constructor.
     * @param activity The <code>Activity</code>.
     * @param handler The <code>Handler</code>.
     */
    public PdfAddOnFunctionALCHelper(final Activity activity, final Handler handler){
        super(activity, handler);
        // Reads the mActivity field inherited from the superclass, so this helper only works when
        // that activity is a UnifiedRenderScreen; any other activity makes this constructor throw
        // ClassCastException.
        mUnifiedRenderScreen = (UnifiedRenderScreen) mActivity;
    }

    /**
     * Each callback of the returned handler has an empty body, so vertical, horizontal, flat,
     * inclined and upside-down states are all ignored.
     */
    protected MotionHandler createMotionHandler() {
        return new MotionHandler() {
            
            protected void onSetToVertical() {
            }
            
            protected void onSetToHorizontal() {
            }

            protected void onSetToFlatOnScreenUp() {
            }

            protected void onSetToFlatOnScreenDown() {
            }

            protected void onSetToInclined() {
            }

            protected void onSetToUpsideDown(){
            }
        };
    }
    
    /**
     * The listener's boolean result is taken as-is from the render screen, so that screen alone
     * decides whether the fling counts as handled.
     */
    protected RearGestureDetector.OnFlingListener createOnFlingListener(){
        return new RearGestureDetector.OnFlingListener() {
            public boolean executeOnFling(MotionEvent event1, MotionEvent event2,
                    float velocityX, float velocityY) {
                return mUnifiedRenderScreen.executeFling(event1, event2, velocityX, velocityY);
            }
        };
    }

}
