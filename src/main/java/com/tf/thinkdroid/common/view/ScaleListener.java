/*
 * One listener type for both detectors: the gesture callbacks plus the three scale callbacks,
 * declared here with the detector's signatures.
 */
package com.tf.thinkdroid.common.view;

import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

public interface ScaleListener extends GestureDetector.OnGestureListener {
    
    public boolean onScale(ScaleGestureDetector detector);

    public boolean onScaleBegin(ScaleGestureDetector detector);

    public void onScaleEnd(ScaleGestureDetector detector);
    
}
