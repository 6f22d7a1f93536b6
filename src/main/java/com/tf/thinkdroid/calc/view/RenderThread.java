package com.tf.thinkdroid.calc.view;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.tf.base.TFLog;
import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * {@link RenderThread} provides the thread to draw the graphic on the
 * {@link android.view.SurfaceView SurfaceView}'s Surface.
 */
final class RenderThread extends Thread {
    final SurfaceBookView view;
    /** Indicates it's running or not. */
    volatile boolean running = false;

    /** Indicates it's paused or not. */
    volatile boolean paused = false;

    /**
     * Posted to the activity once per loop. If the surface has no canvas yet, lockCanvas returns
     * null and the frame is skipped.
     */
    Runnable drawTask = new Runnable() {
        @Override
        public void run() {
            final SurfaceHolder holder = RenderThread.this.holder;
            final Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    view.drawBook(canvas);
                } catch (Exception e) {
                    // Drawing errors are logged and not rethrown, so the finally block still posts
                    // the canvas.
                    TFLog.e(TFLog.Category.CALC, e.getMessage(), e);
                } finally {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    };

    /**
     * The {@link SurfaceHolder SurfaceHolder} whose Surface is drawn on.
     */
    SurfaceHolder holder;

    /**
     * Create an instance for drawing the graphic.
     * 
     * @param holder
     *            the valid SurfaceHolder which has the Surface
     */
    public RenderThread(SurfaceBookView view, SurfaceHolder holder) {
        super();
        this.view = view;
        this.holder = holder;
    }

    /**
     * Set flag to indicate it should be running or not
     * 
     * @param running
     *            the flag to indicate it should be running
     */
    public final synchronized void setRunning(boolean running) {
        this.running = running;
    }

    public final synchronized void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Draw the graphic on the {@link android.view.SurfaceView SurfaceView}'s
     * Surface.
     */
    @Override
    public final void run() {
        // Loops until running is cleared. While paused, it waits on view.lock until notified; an
        // interrupt is logged and the loop goes on.
        final SheetViewport viewport = view.bookView.scrollState;

        while (running) {
            if (paused) {
                synchronized (view.lock) {
                    try {
                        view.lock.wait();
                    } catch (InterruptedException e) {
                        TFLog.e(TFLog.Category.CALC, e.getMessage(), e);
                    }
                }
            } else {
                
                // Blocks until there are events to process.
                view.waitForEvents();

                // While the user is touching, the fps counter is reset.
                if (view.touching){
                    view.resetFps();
                    view.touching = false;
                }

                view.processEvents();
                SurfaceBookView.alwaysTrue();
                ((CalcViewerActivity) view.getContext()).postDrawTask(drawTask);

                view.updateFps(); 

                // Any viewport scroll still active after a frame is stopped.
                if (viewport.isScrolling()) {
                    viewport.stopScroll();
                }
            }
        }
    } // end method run()
}
