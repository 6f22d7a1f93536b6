/*
 * Drives smooth tab-strip scrolling from an Android Scroller. fling and startScroll both reset the
 * tracked position and post this runnable. Each run advances the scroller and passes the pixel
 * change since the previous frame to scrollByDelta. It then reposts itself until the scroller
 * reports it is finished.
 */
package com.tf.thinkdroid.calc.view.tab;

import android.content.Context;
import android.widget.Scroller;

public final class FlingScroller implements Runnable {
	/* visible한 탭을 통해서 스크롤을 유지할 스크롤러 */
	final TabWidget tabWidgetOwner;
	
    private Scroller scroller;
    private int lastScrollX;

    private final TabWidget tabWidget;

	FlingScroller(TabWidget tabWidgetOwner, TabWidget tabWidget, Context ctx) {
		this.tabWidgetOwner = tabWidgetOwner;
   		this.tabWidget = tabWidget;
   		this.scroller = new Scroller(ctx);
    }
    
    /**
     * The vertical range is pinned to 0 and the horizontal bounds are unlimited, so only x ever
     * moves.
     */
    public final void fling(int velocityX) {
    	lastScrollX = 0;
    	scroller.fling(0, 0, velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
    	tabWidget.post(this);
    }
    
    /**
     * dy is ignored, and the animation lasts 300 ms.
     */
    public final void startScroll(int dx, int dy) {
    	lastScrollX = 0;
    	scroller.startScroll(0, 0, dx, 0, 300);
    	tabWidget.post(this);
    }

    public final boolean isScrolling() {
    	return !scroller.isFinished();
    }
    
    public final void stopScrolling() {
    	scroller.forceFinished(true);
    }

    @Override
    public final void run() {
    	Scroller scroller = this.scroller;
    	if (scroller.computeScrollOffset()) {
            int scrollX = scroller.getCurrX();
            // Only the difference is passed on. Example: positions 0, 40 and 95 yield deltas of 40
            // and then 55.
            int delta = scrollX - lastScrollX;
            lastScrollX = scrollX;
    		tabWidget.scrollByDelta(delta, true);
    		tabWidget.post(this);
    	}
    }

}
