package com.tf.thinkdroid.common.sensor;

/**
 * Receives the gestures a detector recognises; {@link RearGestureDetector.OnFlingListener} is the
 * one the viewers use.
 */
public interface GestureListener {
}
