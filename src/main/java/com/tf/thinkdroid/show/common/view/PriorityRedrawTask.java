/*
 * Draws one frame of a ZoomableSurfaceView onto its locked surface canvas at maximum thread
 * priority, passing false as drawContent's fast flag; SurfaceRenderThread hands this task to the
 * activity when its usePriority flag is set.
 */
package com.tf.thinkdroid.show.common.view;

import android.graphics.Canvas;

import com.tf.base.TFLog;

public final class PriorityRedrawTask implements Runnable {
    final ZoomableSurfaceView surface;

    public PriorityRedrawTask(ZoomableSurfaceView surface) {
        this.surface = surface;
    }
    
    @Override
    public final void run() {
        Canvas canvas = surface.surfaceHolder.lockCanvas();

        // lockCanvas yields null when there is no surface to draw on; the task then exits without
        // drawing or unlocking.
        if (canvas == null) {
            return;
        }

        try {
            // draw at maximum thread priority
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

            surface.drawContent(canvas, false);

            surface.activity.getThread().setPriority(Thread.MAX_PRIORITY);
        } catch(Exception e) {
            TFLog.e(TFLog.Category.SHOW, e.getMessage(), e);
        } finally {
            // Unlocking in finally keeps the canvas from staying locked when drawContent throws.
            surface.surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }
}
