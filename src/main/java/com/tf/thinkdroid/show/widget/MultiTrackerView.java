/*
 * Draws a list of tracker drawables over one view and routes touch gestures to them. Touch events
 * go through a CompositeGestureDetector, which calls back the gesture and scale methods here.
 * onDown picks which tracker becomes current, and every later callback goes only to that tracker;
 * when there is none, the callback is ignored and returns false. A tracker registered with
 * setTracker gets this view as its drawable callback, so its invalidations redraw this view.
 * Changes of the current tracker are reported to trackerListener with the old and new trackers.
 */
package com.tf.thinkdroid.show.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.tf.thinkdroid.common.view.CompositeGestureDetector;
import com.tf.thinkdroid.common.view.ScaleListener;
import com.tf.thinkdroid.common.widget.track.TrackDrawable;
import com.tf.thinkdroid.common.widget.track.TrackHandleDrawable;
import com.tf.thinkdroid.common.widget.track.TrackerBase;

import java.util.ArrayList;
import java.util.List;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MultiTrackerView extends View implements GestureDetector.OnDoubleTapListener, ScaleListener {

	/**
	 * Tracker that receives forwarded gestures; while null, every delegating callback does nothing
	 * and returns false.
	 */
	private TrackerBase currentTracker;
	/**
	 * Raw list of TrackerBase objects that are also Drawables; entries may be null, and onDraw
	 * skips those.
	 */
	private List trackers;
	private final CompositeGestureDetector gestureHelper;
    public TrackerSwitchListener trackerListener;

    /**
     * Notifies trackerListener only on an actual change, so reselecting the same tracker sends no
     * event.
     */
    private void setCurrentTracker(TrackerBase t) {
        if (currentTracker != t) {
            TrackerBase oldCurrent, newCurrent;
            oldCurrent = currentTracker;
            newCurrent = currentTracker = t;
            if (trackerListener != null)
                trackerListener.onSlideSelected(oldCurrent, newCurrent);
        }
    }
    
    /**
     * Compares by identity, not equals, so only the exact instance stored in the list counts.
     */
    private boolean containsDrawable(Drawable drawable) {
        for (int i = 0, size = trackers.size(); i < size; i++)
            if ((Drawable)trackers.get(i) == drawable)
                return true;
        return false;
    }
	
	/**
	 * Returns the i'th tracker.
	 * 
	 * @param i the index
	 * @return the tracker, or null if there is none at that index
	 */
	public final TrackerBase getTracker(int i) {
		return i < trackers.size() ? (TrackerBase) trackers.get(i) : null;
	}

	/**
	 * Gets the first tracker, presumably the main selection.
	 * 
	 * @deprecated multi-tracker based application should use {@link #getTracker(int)} and maintain their own index
	 * 
	 * @return the first tracker, or null
	 */
	@Deprecated
	public final TrackDrawable getFirstTracker() {
		return getTracker(0);
	}

	/**
	 * Sets a tracker at a given i'th index.
	 * 
	 * @param i index
	 * @param t the tracker
	 */
	public final void setTracker(int i, TrackerBase t) {
		// An index at or past the end inserts there, while an index inside the list replaces that
		// entry in place.
		if (trackers.size() <= i) {
			trackers.add(i, t);
		} else {
			trackers.set(i, t);
		}
        // Making this view the drawable's callback routes its invalidate calls to
        // invalidateDrawable below; the level is reset to 0.
        if (t != null) {
            ((Drawable) t).setCallback(this);
            ((Drawable) t).setLevel(0);
        }
	}

	/**
	 * Constructor
	 * 
	 * @param context the context 
	 */
	public MultiTrackerView(final Context context) {
		super(context);
		gestureHelper = new CompositeGestureDetector(context, this);
		trackers = new ArrayList();
	}
	
    public final boolean onScale(ScaleGestureDetector d) {
        return currentTracker != null? currentTracker.onScale(d) :false ;
    }

    /**
     * Clearing the current tracker as well notifies the listener, if a tracker was current.
     */
    public final void clearTrackers() {
        trackers.clear();
        setCurrentTracker(null);
    }

    public final boolean onScaleBegin(ScaleGestureDetector d) {
        return currentTracker != null? currentTracker.onScaleBegin(d) :false ;
    }

    public final void onScaleEnd(ScaleGestureDetector d) {
        if (currentTracker == null)
            return;
        currentTracker.onScaleEnd(d);
    }
    
    /**
     * A tracker's invalidation redraws the whole view; any other drawable gets the default
     * handling.
     */
    public void invalidateDrawable(Drawable drawable) {
        if (containsDrawable(drawable))
            invalidate();
        else
            super.invalidateDrawable(drawable);
    }

    public boolean onDoubleTap(MotionEvent e) {
        return currentTracker != null? currentTracker.onDoubleTap(e) :false ;
    }

    public boolean onDoubleTapEvent (MotionEvent e) {
        return currentTracker != null? currentTracker.onDoubleTapEvent(e) :false ;
    }

    /**
     * Chooses the tracker that owns this gesture. With one tracker, that tracker always wins. With
     * several, the highest index whose interceptTouch accepts the event wins, so later trackers
     * take priority. Failing that, a current TrackHandleDrawable keeps the gesture. Otherwise
     * every tracker is cleared and current becomes null. Example: with three trackers where index
     * 2 intercepts, index 2 becomes current even if index 0 was current.
     */
    public boolean onDown(MotionEvent e) {
        TrackerBase t = null;
        boolean b = false;
        int size = trackers.size();
        // With no trackers, the current tracker is left unchanged.
        if (size <= 0) {
            return false;
        } else if (size == 1) {
            t = (TrackerBase)trackers.get(0);
            b = t.onDown(e);
        } else {
            if (currentTracker instanceof TouchInterceptor) {
                TrackerBase interceptor = currentTracker;
            }
            // 터치 인터셉터나 핸들러는 터치를 수신하기 위한 우선권을 가진다.
            for (int i = trackers.size() - 1; i >= 0; i--) {
                TrackerBase tracker = (TrackerBase)trackers.get(i);
                if ((tracker instanceof TouchInterceptor) &&
                    ((TouchInterceptor)tracker).interceptTouch(e)) {
                    t = tracker;
                    break;
                }
            }
            if (t == null && currentTracker instanceof TrackHandleDrawable) {
                t = currentTracker;
            }
            if (t != null) {
                b = t.onDown(e);
            } else {
                for (int i = 0, len = trackers.size(); i < len; i++) {
                    ((TrackerBase)trackers.get(i)).clear();
                }
            }
        }
        setCurrentTracker(t);
        return b;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Trackers are drawn in list order, so higher indices appear on top; save and restore keep
        // one tracker's canvas changes from reaching the next.
        for (int i = 0, len = trackers.size(); i < len; i++) {
            Drawable drawable = (Drawable)trackers.get(i);
            if (drawable == null) {
                continue;
            }
            canvas.save();
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY) {
        return currentTracker != null? 
                currentTracker.onFling(e1, e2, velocityX, velocityY) :false;
        
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0, len = trackers.size(); i < len; i++)
            ((TrackDrawable)trackers.get(i)).refresh();
    }

    public void onLongPress(MotionEvent e) {
        if (currentTracker == null)
            return;
        currentTracker.onLongPress(e);
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY) {
       return currentTracker != null ? 
               currentTracker.onScroll(e1, e2, distanceX, distanceY) : false;
    }

    public void onShowPress(MotionEvent e) {
        if (currentTracker == null)
            return;
        currentTracker.onShowPress(e);
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        return currentTracker != null ? 
                currentTracker.onSingleTapConfirmed(e) : false;
    }

    public boolean onSingleTapUp(MotionEvent e) {
       return currentTracker != null ? currentTracker.onSingleTapUp(e) :false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first, so onDown has already picked the current tracker before the up
        // and pointer cases below forward to it.
        boolean b = gestureHelper.onTouchEvent(event);
        switch (event.getActionMasked()) {
            default:
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN:
                // Once a tracker accepts the down, the parent is asked not to intercept the rest
                // of the gesture, for example to scroll it.
                if (b)
                    getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // Results are OR-ed, so the event counts as handled if either the detector or the
                // tracker handled it.
                b |= currentTracker != null ?
                    currentTracker.onActionUp(event):false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                b |= currentTracker != null? 
                    currentTracker.onSecondaryPointerDown(event):false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                b |= currentTracker != null? 
                    currentTracker.onSecondaryPointerUp(event):false;
                break;
        }
        return b;
    }

    public void setSelectedTracker(int i) {
        TrackerBase t = getTracker(i);
        setCurrentTracker(t);
    }

    /**
     * Accepting tracker drawables lets them invalidate and schedule through this view.
     */
    protected boolean verifyDrawable(Drawable drawable) {
        return containsDrawable(drawable) || super.verifyDrawable(drawable);
    }
}
