package com.tf.thinkdroid.common.widget.zoom;

import android.view.View;

/**
 * What the zoom controls zoom: its view, its zoom and the zoom range.
 */
public interface ZoomSource {
    float getZoom();

    float getMaxZoom();

    float getMinZoom();

    View getView();
}
