/*
 * Hosts a BookView on a SurfaceView, with a RenderThread created paused in initialize and paused
 * or resumed by the surface callbacks. propertyChange copies each event into pendingEvents under
 * lock and wakes any thread in waitForEvents. processEvents later sums all movedBy offsets into
 * one event, keeps only the last pivot zoom event and forwards everything to bookView in order,
 * then relayouts at most once. While a "cheeeeeezzzzze" event with Boolean.TRUE is in force,
 * events skip the queue. Touch and generic motion events go straight to bookView.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tf.base.DebugLog;
import com.tf.base.TFLog;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Displays a spreadsheet in a moving scrollable canvas.
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SurfaceBookView extends SurfaceView implements SurfaceHolder.Callback, PropertyChangeListener {

    /**
     * Created and started in initialize, paused until surfaceCreated, stopped only through
     * stopRendering.
     */
    protected RenderThread renderThread = null;
    protected BookView bookView = null;
    private boolean surfaceDrawn = false;
    /**
     * Stays true until the first drawBook, which raises thread priorities and notifies the
     * activity once.
     */
    private boolean priorityPending;

    /**
     * Toggled only by "cheeeeeezzzzze" events; while it is true, propertyChange forwards events
     * directly instead of queuing them.
     */
    private boolean eventDeferred = false;

    /**
     * pendingEvents is a synchronized list because it is filled in propertyChange and drained in
     * processEvents. queuedEvents is used only inside processEvents; events left in it after an
     * early break wait for the next call.
     */
    private List pendingEvents = Collections.synchronizedList(new LinkedList());
    private Queue queuedEvents = new LinkedList();
    /** 이벤트 지연 대기를 위해 내부적으로 사용합니다. */
    protected Object lock = new Object();

    /** 피벗 줌이 진행 중인지 표시합니다. */
    protected boolean pivotZooming;
    
    /**
     * touching is set on a down event and never cleared here. touchActive is true only between a
     * down and an up, and it gates updateFps.
     */
    boolean touching;
    boolean touchActive;
    
    public SurfaceBookView(Context context) {
        super(context);
        initialize();
    }

    public SurfaceBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public SurfaceBookView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public static void doNothing() {
    }

    /**
     * @return true (always)
     */
    protected static boolean alwaysTrue() {
        return true;
    }

    private void initialize() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        
        // bookView is not added as a child view; surfaceChanged measures it and lays it out by
        // hand.
        bookView = new BookView(getContext());

        priorityPending = true;
        SurfaceHolder surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);

        // The thread starts paused, so it stays paused until the surface exists.
        renderThread = new RenderThread(this, surfaceHolder);
        renderThread.setRunning(true);
        renderThread.setPaused(true);
        renderThread.start();
    }

    /**
     * Frame statistics for updateFps; resetFps restarts them.
     */
    int frameCount;
    float elapsedTime;
    long lastFrameTime = -1L;

    final void resetFps() {
        frameCount = 0;
        elapsedTime = 0;
        lastFrameTime = System.currentTimeMillis();
    }

    /**
     * 터치 중에 프레임을 세고, 0.5초마다 FPS를 기록합니다.
     */
    void updateFps() {
        if (touchActive) {
            long now = System.currentTimeMillis();
            // delta is in seconds. If frames arrive every 50 ms, the tenth frame brings
            // elapsedTime to 0.5, which logs 10 / 0.5 = 20 FPS and resets.
            float delta = (now - lastFrameTime) * 0.001F;
            frameCount++;
            elapsedTime = delta + elapsedTime;
            if (elapsedTime >= 0.5F) {
                float fps = frameCount / elapsedTime;
                TFLog.debug(TFLog.Category.CALC, "FPS :\t" + fps);
                resetFps();
            } else {
                lastFrameTime = now;
            }
        }
    }

    public final BookView getBookView() {
        return bookView;
    }

    protected final void drawBook(Canvas c) {
        // Until the first draw completes, the calling thread is raised to maximum priority on each
        // call.
        if (priorityPending) {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        }

        // Drawing happens only when a book is loaded and it has at least one sheet.
        if (bookView.getBook() != null) {
            int cnt = bookView.getBook().getSheetCount();
            if (cnt > 0) {
                bookView.draw(c);
            }
        }
        // After the first draw the activity's onFirstDraw runs and the loading thread is raised to
        // maximum priority, both exactly once.
        if (priorityPending) {
            priorityPending = false;
            ((CalcViewerActivity) getContext()).onFirstDraw();
            ((CalcViewerActivity) getContext()).getLoadingThread().setPriority(Thread.MAX_PRIORITY);
        }

        if (!surfaceDrawn) {
            surfaceDrawn = true;
        }
    }

    public final void stopRendering() {
        // Stopping takes three steps: clear the running flag, wake any thread blocked in
        // waitForEvents so it can see the flag, then join. An interrupted join is logged and
        // retried, so this blocks until the thread has ended.
        renderThread.setRunning(false);

        boolean retry = true;
        synchronized (lock) {
            // 대기 중인 스레드를 깨운다.
            lock.notifyAll();
        }
        while (retry) {
            try {
                renderThread.join();
                retry = false;
            } catch (InterruptedException e) {
                TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
            }
        }
    }

    public final boolean processEvents() {
        // 렌더링 이외의 이벤트 처리를 위한 부분입니다.
        // 순차적으로 처리해야하는 속성들과 그렇지 않은 속성들이 있으므로 이를 감안해야 합니다.

        // 스크롤 이벤트는 모아서 한번에 보냅니다.
        PropertyChangeEvent movePce = null;
        PropertyChangeEvent pivotAdjustingEvent = null;

        int newX = 0;
        int newY = 0;
        while (pendingEvents.size() > 0) {
            PropertyChangeEvent pce = (PropertyChangeEvent) pendingEvents.remove(0);
            
            String name = pce.getPropertyName();
            // Property names are compared with ==, so only the same String instance matches;
            // string literals qualify because Java interns them.
            if (name == "pivotZoomAdjusting" || name == "pivotZoomAdjusted") {
                pivotAdjustingEvent  = pce;
            } else if (name == "movedBy") {
                Point p = (Point) pce.getNewValue();
                // Offsets add up: moves of (3, 0) and (2, -4) yield one movedBy of (5, -4). The
                // last movedBy event is reused to carry the sum.
                newX += p.x;
                newY += p.y;
                movePce = pce;
            } else {
                queuedEvents.add(pce);
            }

        }

        /*
         * 모아 둔 이벤트를 다시 queuedEvents에 집어넣습니다.
         */
        if (pivotAdjustingEvent != null) {
        	// The merged pivot zoom and move events are queued after all the others, pivot zoom
        	// first.
        	queuedEvents.add(pivotAdjustingEvent);
        }
        if (movePce != null) {
            Point p = (Point) movePce.getNewValue();
            p.x = newX;
            p.y = newY;
            queuedEvents.add(movePce);
        }
        
        Queue queue = queuedEvents;
        boolean isRelayout = false;
        
        // pendingEvents 에 있던 이벤트가 queuedEvents 로 옮겨와서 여기서 처리합니다.
        while (queue.size() > 0) {
            PropertyChangeEvent pce = (PropertyChangeEvent) queue.remove();
            String name = pce.getPropertyName();

            String propertyName = name;
            // Breaking out of this block skips both forwarding and recycling, but the relayout
            // check and the stop check below still run.
            dispatch: {
                if (propertyName == "zoom") {
                    if (pivotZooming) {
                        // pivotZooming 상태에서는 zoom 이벤트를 그 당시에는 무시합니다.
                        break dispatch;
                    } else {
                        float zoom = (Float) pce.getNewValue();
                        // A zoom event is dropped while a pivot zoom is in progress, or when its
                        // value equals the current zoom.
                        if (bookView.scrollState.zoom == zoom) {
                            // zoom factor가 변경되지 않았다면 처리하지 않습니다.
                            break dispatch;
                        }
                    }
                }
                bookView.propertyChange(pce);
                // The pivot zoom state changes only after bookView has handled the event, so
                // bookView sees the start event before pivotZooming is set.
                if (name == "pivotZoomStarted") {
                    pivotZooming = true;
                } else if (name == "pivotZoomAdjusted") {
                    pivotZooming = false;
                } else if (name == "flingFinished") {
                    // fling이 끝나면 다시 그립니다.
                    bookView.invalidate();
                }
                
                
                // Pooled copies are recycled once bookView has handled them, so bookView must not
                // keep a reference.
                if (pce instanceof CVMutableEvent) {
                    ((CVMutableEvent) pce).recycle();
                }
            }
            
            // Any of these names marks the batch for a single relayout after the loop, however
            // many such events arrive.
            if (name == "movedBy" ||
                    name == "x" ||
                    name == "y" ||
                    name == "zoom" ||
                    name == "sheetFrozen" ||
                    name == "activeSheet" ||
                    name == "sheetListModified" ||
                    name == "cellContent" ||
                    name == "viewCurrentSheetRightToLeft" || 
                    name == "pivotZoomAdjusting" ||
                    name == "pivotZoomAdjusted") {
                // 즉각적 반영을 해야 하는 부분에 대해서 draw를 준비합니다.
                isRelayout = true;
            }

            // 스크롤이 끝난 movedBy 이벤트나 cheeeeeezzzzze 이벤트에서 처리를 멈춥니다.
            if (pce.getPropertyName() == "movedBy" && !bookView.scrollState.scroller.isScrolling()) {
                break;
            } else if (pce.getPropertyName() == "cheeeeeezzzzze") {
                break;
            }
        }

        // 즉각적 반영을 해야 하는 경우, relayout을 즉시 한번만 호출합니다.
        if (isRelayout) {
            bookView.relayout();
        }

        return true;
    }

    public final void waitForEvents() {
        // The check and the wait share the lock that propertyChange holds while adding, so an
        // event added between them still wakes the waiter. Any notifyAll ends the wait, including
        // the ones from surfaceCreated and stopRendering.
        synchronized (lock) {
            if (pendingEvents.isEmpty()) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
                }
            }
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // generic motion event는 bookView에게 위임
    	return bookView.onGenericMotionEvent(event);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down and up events change the flags; every event is then passed to bookView.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
            touchActive = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touchActive = false;
        }
        
        // touch event는 bookView에게 위임
        return bookView.dispatchTouchEvent(event);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
    public void propertyChange(PropertyChangeEvent ev) {

        if (ev.getPropertyName() == "cheeeeeezzzzze") {
            // Only the Boolean.TRUE instance turns deferral on; any other value turns it off.
            if (ev.getNewValue() == Boolean.TRUE) {
                eventDeferred = true;
            } else {
                eventDeferred = false;
            }
        }
        
        // 플래그가 켜져 있으면 큐를 거치지 않고 바로 bookView에 전달합니다.
        if (eventDeferred) {
            // Deferred events are handled at once on the caller's thread, including the event that
            // turned deferral on; the event that turns it off is queued.
            bookView.propertyChange(ev);
        } else {
            synchronized (lock) {
                // A pooled copy is queued rather than the caller's event, so processEvents can
                // recycle it after use.
                pendingEvents.add(CVMutableEvent.obtain (ev.getSource(), ev.getPropertyName(), ev.getOldValue(), ev.getNewValue()));
                lock.notifyAll();
            }
        }
    }

    public void setThreadPriority(int priority) {
        renderThread.setPriority(priority);
    }
    

    /*
     * (non-Javadoc)
     * 
     * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int w, int h) {
        DebugLog.printLine("SurfaceBookView.surfaceChanged()");
        // The flag is reset, then bookView is measured at exactly w by h, laid out at the origin,
        // and notified of a zero movedBy.
        surfaceDrawn = false;

        bookView.measure(
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        bookView.layout(0, 0, w, h);
        bookView.notifyEvent(CVMutableEvent.obtain(this, "movedBy", null, new Point(0, 0)));
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        DebugLog.printLine("SurfaceBookView.surfaceCreated()");
        // The thread is resumed only if it is still alive; the notifyAll wakes it if it is blocked
        // in waitForEvents.
        if (renderThread.isAlive()) {
            renderThread.setPaused(false);
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        // Pausing does not wake a waiting thread; surfaceCreated resumes it.
        renderThread.setPaused(true);
    }
}
