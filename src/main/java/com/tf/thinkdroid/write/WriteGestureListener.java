/*
 * Turns a pinch into zoom actions. onScaleBegin records the root view's zoom factor; each onScale
 * multiplies it by the detector's factor, clamps it to the zoom controls' range and performs the
 * view-zoom action without committing. onScaleEnd performs that action once more with commit and
 * reports the old and new scale. The scaling flag ties the three callbacks together, so a gesture
 * that begins before a layout exists is ignored until it ends.
 */
package com.tf.thinkdroid.write;

import android.view.ScaleGestureDetector;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.view.DefaultScaleListener;
import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.thinkdroid.write.viewer.action.ZoomAction;
import com.tf.thinkdroid.write.viewer.ui.ZoomControls;

/**
 * Pinch zoom on the whole viewer: while the fingers move the last frame is scaled, on release the
 * zoom is committed through the zoom action. Taps and scrolls are left to the page view.
 */
final class WriteGestureListener extends DefaultScaleListener {

    private final WriteActivity activity;
    private float startZoom;
    private float zoom;
    private boolean scaling;

    WriteGestureListener(WriteActivity activity) {
        this.activity = activity;
    }

    private PropertyMap zoomParams(ScaleGestureDetector detector, boolean commit) {
        PropertyMap params = ZoomAction.createCommitParams(startZoom, zoom, commit);
        params.put("write.action.zoom.pinch_info", detector);
        return params;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        AndroidRootView root = activity.getRootView();
        // Refusing the gesture while no layout exists leaves scaling false, so onScale and
        // onScaleEnd do nothing for it.
        if (root == null || root.getLayoutContext() == null) {
            return false;
        }
        startZoom = root.getZoomFactor();
        zoom = startZoom;
        scaling = true;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (!scaling) {
            return false;
        }
        // For example, at zoom 1.0 with a detector factor of 1.5, next is 1.5, unless maxZoomScale
        // is lower, in which case it stops at that limit.
        float next = Math.max(ZoomControls.minZoomScale,
                Math.min(ZoomControls.maxZoomScale, zoom * detector.getScaleFactor()));
        if (next != zoom) {
            zoom = next;
            activity.getCallback(R.id.write_action_view_zoom).perform(zoomParams(detector, false));
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (!scaling) {
            return;
        }
        scaling = false;
        WriteAction zoomAction = (WriteAction) activity.getCallback(R.id.write_action_view_zoom);
        zoomAction.perform(zoomParams(detector, true));
        zoomAction.onZoomChanged(startZoom, zoom, false);
    }
}
