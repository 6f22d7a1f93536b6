/*
 * Steps the tab strip one tab at a time toward an edge. startAutoScroll arms a delayed run, and
 * run keeps reposting itself on the tab widget until scrollToTab returns false. The scrolling flag
 * and direction are shared between these two methods.
 */
package com.tf.thinkdroid.calc.view.tab;

public final class AutoScroller implements Runnable {

	/* 오토 스크롤을 하기위한 스크롤러 */
	final TabWidget tabWidgetOwner;
	
    private boolean scrolling;
 	private int direction;

    private final TabWidget tabWidget;

	AutoScroller(TabWidget tabWidgetOwner, TabWidget tabWidget) {
		this.tabWidgetOwner = tabWidgetOwner;
   		this.tabWidget = tabWidget;
    }
    
    /**
     * Any pending run is cancelled first, so repeated calls never leave two loops posted. Only -1
     * or 1 starts scrolling; any other value returns false with scrolling off. The first step
     * fires after 500 ms.
     */
    public final boolean startAutoScroll(int pos) {
    	//스크롤 되고 있던 거라면 취소
    	if (scrolling) {
    		tabWidget.getHandler().removeCallbacks(this);
    		scrolling = false;
    		direction = 0;
    	}
    	
        if (pos == -1) {
        	direction = -1;
        } else if (pos == 1) {
            direction = 1;
        } else {
        	return false;
        }
        tabWidget.postDelayed(this, 500);
        scrolling = true;
        return true;
    }
    
    /**
     * Example: with touchSlop 8 and width 300, x=5 gives -1, x=295 gives 1 and x=150 gives 0.
     */
    public final int getEdgeDirection(int x) {
    	return x < tabWidget.touchSlop ? -1 : x > tabWidget.getWidth() - tabWidget.touchSlop ? 1 : 0;
    }

    @Override
    public final void run() {
        // While the widget reports it is still moving, check again after 10 ms instead of
        // stepping.
        if (tabWidget.isScrolling()) {
        	tabWidget.postDelayed(this, 10);
        } else {
            // Each step shifts firstVisibleIndex by direction. A false result stops rescheduling.
            if (tabWidget.scrollToTab(tabWidget.firstVisibleIndex + direction)) {
            	tabWidget.postDelayed(this, 310);
            }
        }
    }

}
