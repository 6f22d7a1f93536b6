/*
 * Turns the owner's ScaleListener into the listener that a ScaleGestureDetector needs. Each
 * callback is passed straight through, return values included. It reads owner.listener on every
 * call; that field is final and package visible.
 */
package com.tf.thinkdroid.common.view;

import android.view.ScaleGestureDetector;

final class ScaleForwarder implements ScaleGestureDetector.OnScaleGestureListener {

    final CompositeGestureDetector owner;

    ScaleForwarder(CompositeGestureDetector owner) {
        this.owner = owner;
    }
    
    // ~ interface methods
    // *********************************************************************************************
    
    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        return this.owner.listener.onScale(detector);
    }
    
    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return this.owner.listener.onScaleBegin(detector);
    }
    
    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        this.owner.listener.onScaleEnd(detector);
    }
    
}
