package com.tf.thinkdroid.show.common.view;

/**
 * Content of a scroller that can be zoomed; it hears when scrolling starts and ends.
 */
public interface Zoomable extends DefaultShowScroller.FlingListener {
    void onScrollStart();

    void onScrollEnd(int x, int y);

    /** The content was scrolled to x, y; -1, -1 when the position is not known. */
    default void onScrollUpdate(int x, int y) {
    }

    /** A fling starts a scroll. */
    default void onFlingStart() {
        onScrollStart();
    }
}
