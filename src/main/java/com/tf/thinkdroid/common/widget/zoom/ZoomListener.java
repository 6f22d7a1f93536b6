package com.tf.thinkdroid.common.widget.zoom;

/**
 * Told the zoom the user picks on the zoom controls.
 */
public interface ZoomListener {
    void setZoom(float scale);
}
