/*
 * Loops while the surface is active. Each pass waits on the shared ZoomableSurfaceView.lock until
 * a frame is requested through drawWait, clears the request and runs either the priority or the
 * plain redraw task through the activity.
 */
package com.tf.thinkdroid.show.common.view;

import com.tf.base.TFLog;

public final class SurfaceRenderThread extends Thread {
    final ZoomableSurfaceView surface;
    public boolean usePriority = true;

    public SurfaceRenderThread(ZoomableSurfaceView surface) {
        this.surface = surface;
    }

    @Override
    public final void run() {
        while (surface.surfaceActive) {
            synchronized (ZoomableSurfaceView.lock) {
                // Checking drawWait under the lock keeps a request made before wait() from being
                // lost.
                if (surface.drawWait == 0) {
                    try {
                        ZoomableSurfaceView.lock.wait();
                    } catch(InterruptedException ie) {
                        TFLog.e(TFLog.Category.SHOW, ie.getMessage(), ie);
                    }
                }
                // After surfaceDestroyed's notify, one more task still runs before the loop
                // condition is checked again.
                surface.drawWait = 0;
            }

            if (usePriority) {
                surface.activity.runSynchronized (surface.priorityDrawTask);
            } else {
                surface.activity.runSynchronized (surface.drawTask);
            }
        }
    }
}
