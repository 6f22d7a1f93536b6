/*
 * Draws one frame of a ZoomableSurfaceView with drawContent's fast flag set to true and without
 * raising thread priority; SurfaceRenderThread uses it while usePriority is false.
 */
package com.tf.thinkdroid.show.common.view;

import android.graphics.Canvas;

import com.tf.base.TFLog;

public final class SurfaceRedrawTask implements Runnable {
    final ZoomableSurfaceView surface;

    public SurfaceRedrawTask(ZoomableSurfaceView surface) {
        this.surface = surface;
    }
    
    @Override
    public final void run() {
        Canvas canvas = surface.surfaceHolder.lockCanvas();

        // No canvas means no surface is available, so the task exits.
        if (canvas == null) {
            return;
        }

        try {
            surface.drawContent(canvas, true);
        } catch (Exception e) {
            TFLog.e(TFLog.Category.SHOW, e.getMessage(), e);
        } finally  {
            surface.surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }
}
