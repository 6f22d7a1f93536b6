/*
 * A SurfaceView that renders on its own thread. surfaceCreated starts a SurfaceRenderThread.
 * resumeRendering and pauseRendering request a frame by setting drawWait and notifying the shared
 * lock, and they choose the priority or the plain redraw task. surfaceDestroyed clears
 * surfaceActive and wakes the thread so it can leave its loop. Scale is clamped between minScale
 * and maxScale. drawContent, onScaleUpdated, setPositioning and onLayoutChanged are empty hooks
 * here.
 */
package com.tf.thinkdroid.show.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.widget.event.ScrollListener;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * A SurfaceView that supports scaling and layout based on scale level.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ZoomableSurfaceView extends SurfaceView implements SurfaceHolder.Callback, ScrollListener, Zoomable {
    /**
     * Static, so every instance and its render thread share one monitor; a notifyAll from any view
     * wakes every render thread waiting on it, and each then draws a frame.
     */
    static Object lock = new Object();

    private FlowViewScroller scroller;

    /**
     * The fit-to-screen scale level.
     */
    protected float fitScale;
    
    /**
     * The scale level.
     */
    protected float scale;

    /**
     * The minimum scale level.
     */
    protected float minScale;

    /**
     * The maximum scale level.
     */
    protected float maxScale;

    /**
     * The display mode last passed to {@link #onScrollLimit(int)}.
     */
    protected int displayMode;

    protected ShowActivity activity;
    /**
     * Taken once in the constructor; both redraw tasks lock and post their canvases through it.
     */
    SurfaceHolder surfaceHolder;

    /**
     * Loop condition of SurfaceRenderThread; surfaceDestroyed clears it to end the loop and
     * surfaceCreated sets it again.
     */
    boolean surfaceActive;
    private SurfaceRenderThread renderThread;
    /**
     * Nonzero means a frame is requested; starting at 1 makes the first loop pass draw without
     * waiting.
     */
    int drawWait;
    /**
     * True between onScrollStart and onScrollEnd.
     */
    protected boolean drawing;

    Runnable priorityDrawTask;
    Runnable drawTask;

    public ZoomableSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fitScale = -1;
        scale = fitScale;
        minScale = fitScale;
        maxScale = 5f;
        surfaceActive = true;
        drawWait = 1;

        priorityDrawTask = new PriorityRedrawTask(this);
        drawTask = new SurfaceRedrawTask(this);

        activity = (ShowActivity) getContext();

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }
    
    @Override
    public void onScrollStart() {
        drawing = true;
    }
    
    /**
     * @param scale the current scale level
     */
    protected void onScaleUpdated(float scale) {
    }

    @Override
    public void onScrollEnd(int displayCount, int totalCount) {
        drawing = false;
    }

    /**
     * @param canvas the drawing canvas
     * @param fast {@code true} when drawn by the non-priority redraw task
     */
    protected void drawContent(Canvas canvas, boolean fast) {
    }

    public final float getScale() {
        return scale;
    }

    /**
     * Sets the scale of the view within current constraints.
     *
     * @param scale the desired scale level
     * @return the actual scale level
     */
    public float setScale(float scale) {
        // Clamps to [minScale, maxScale]; with the constructor defaults, setScale(7) returns 5 and
        // setScale(-3) returns -1. Unlike ZoomableView.setScale, this version requests no layout.
        scale = Math.max (minScale, Math.min (scale, maxScale));
        if (scale != this.scale) {
            this.scale = scale;
        }
        return scale;
    }

    @Override
    public void onScrollLimit(int state) {
        displayMode = state;
    }

    protected final FlowViewScroller getFlowScroller() {
        // The scroller is looked up on first use and cached; while the lookup finds nothing, later
        // calls look it up again.
        if (scroller == null) {
            scroller = (FlowViewScroller)
                activity.findViewById(com.tf.thinkdroid.show.R.id.show_ui_flow_scroller);
        }

        return scroller;
    }
    
    public final float getFitScale() {
        return this.fitScale;
    }

    public final void resumeRendering() {
        if (renderThread != null) {
            synchronized (ZoomableSurfaceView.lock) {
                // Requests a priority frame: setting drawWait to 1 under the lock makes the thread
                // skip or leave its wait.
                renderThread.usePriority = true;
                drawWait = 1;
                lock.notifyAll();
            }
        }
    }

    public final void pauseRendering() {
        if (renderThread != null) {
            synchronized (ZoomableSurfaceView.lock) {
                // Same request, but the plain redraw task is used from now on until
                // resumeRendering is called.
                renderThread.usePriority = false;
                drawWait = 1;
                lock.notifyAll();
            }
        }
    }

    public void onLayoutChanged() {
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each measure pass reports the current scale to subclasses.
        onScaleUpdated(scale);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
    }

    protected void setPositioning() {
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // A change of surface size or format triggers a redraw with the non-priority task.
        pauseRendering();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // surfaceDestroyed nulls the thread, so a surface created after a destroy gets a fresh
        // thread object.
        if (renderThread == null) {
            renderThread = new SurfaceRenderThread(this);
        }

        // Set again because a previous surfaceDestroyed left it false.
        surfaceActive = true;
        renderThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before the notify so the woken thread finds the loop condition false after its
        // final pass.
        surfaceActive = false;

        synchronized (lock) {
            lock.notifyAll();
        }

        // Until the next surfaceCreated, pauseRendering and resumeRendering do nothing.
        renderThread = null;
    }
}
