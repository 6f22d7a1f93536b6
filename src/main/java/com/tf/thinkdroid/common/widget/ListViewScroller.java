package com.tf.thinkdroid.common.widget;

import android.widget.ListView;

/**
 * ListView autoscroller 
 */
public final class ListViewScroller {
	
	final ListView listView;
	int scrollPosition;
	long scrollDelay;
	
	// to scroll
	private Runnable scrollRunnable = new Runnable() {

		@Override
		public final void run() {
			// A negative delay, set by stop(), ends the loop. The loop also ends once scrollListBy
			// scrolls nothing. With scrollPosition 0 that happens on the very first run.
			if (scrollDelay >= 0L && scrollListBy(listView, scrollPosition)) {
				listView.postDelayed(this, scrollDelay);
			}
		}
    };
    
	/**
	 * Construct instance to autoscroll for specified list
	 */
	public ListViewScroller(ListView listView) {
		this(listView, 0);
	}
	private ListViewScroller(ListView listView, int position) {
		// A null list is rejected here rather than on the first scroll.
		if (listView == null) {
			throw new IllegalArgumentException();
		} else {
			this.listView = listView;
			scrollPosition = 0;
			return;
		}
	}
	
	/**
	 * Perform the pixel scroll for the specified distance of pixels to scroll
	 */
	public static boolean scrollListBy(ListView listView, int scrollDelta) {
		int result = 0;

		// A null list, a zero delta or a list with no children moves nothing and returns false.
		if (listView != null && scrollDelta != 0) {
		   final int childCount = listView.getChildCount();
		   if (childCount > 0) {
			   int position = 0;
			   int top = 0;
			   // A positive delta anchors on the last visible child and a negative one on the
			   // first. The anchor's top shifts by the delta: with delta 20 and the last child's
			   // top at 300, it is reselected at 280.
			   if (scrollDelta > 0) {
				   position = childCount - 1;
				   top = listView.getLastVisiblePosition();
			   } else {
				   top = listView.getFirstVisiblePosition();
			   }
			   
			   listView.setSelectionFromTop(top, 
					   listView.getChildAt(position).getTop() - scrollDelta);
			   result = 1;
		   }
		}
		
		return result != 0;
	}

	/**
	 * Stop scrolling
	 */
	public final void stop() {
		listView.removeCallbacks(scrollRunnable);
		// -1 also stops a run already queued, at its next check.
		scrollDelay = -1;
	}

	/**
	 * Start autoscroll. The given delay is not used; a fixed delay of 100 is applied.
	 * 
	 * @param delay ignored
	 */
	public final void start(long delay) {
		scrollDelay = 100L;
    	if (scrollDelay >= 0L) {
    		// Removing callbacks first keeps a single loop running even if start is called
    		// repeatedly.
    		listView.removeCallbacks(scrollRunnable);
    		listView.post(scrollRunnable);
    	} else {
    		scrollListBy(listView, scrollPosition);
    	}
    }
}
