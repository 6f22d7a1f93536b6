/*
 * Base ScaleListener whose gesture callbacks do nothing. A scale gesture is accepted at begin, but
 * onScale reports it as not handled.
 */
package com.tf.thinkdroid.common.view;

import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

public class DefaultScaleListener extends GestureDetector.SimpleOnGestureListener implements ScaleListener {

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
    
}
