/*
 * Touch handler for a popup's scroll buttons. On each press it smoothly scrolls the wrapper's
 * scroll view 20 dp up or down from its current position.
 */
package com.tf.thinkdroid.common.widget.popup;

import android.view.MotionEvent;
import android.view.View;

import com.tf.thinkdroid.common.util.AndroidUtils;

/**
 * 스크롤 버튼 터치 리스너.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
final class ScrollTouchListener implements View.OnTouchListener {

    private boolean scrollUp;
    private final ContentWrapper wrapper;
    
    public ScrollTouchListener(ContentWrapper wrapper, Boolean sUp) {
        this.wrapper = wrapper;
        scrollUp = sUp;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int scrollOffset = wrapper.scrollView.getScrollY();
        switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // up button
            if (scrollUp) {
                // scrollSpeed holds the target Y position. At density 2, 20 dp is 40 pixels, so
                // from Y 100 the up button targets 60.
                int scrollSpeed = scrollOffset - AndroidUtils.dipToPixels(wrapper.context, 20);
                wrapper.scrollView.smoothScrollTo(wrapper.scrollView.getScrollX(), scrollSpeed);
                break;
            } else {  // down button
                int scrollSpeed = scrollOffset + AndroidUtils.dipToPixels(wrapper.context, 20);
                wrapper.scrollView.smoothScrollTo(wrapper.scrollView.getScrollX(), scrollSpeed);
            }
            break;
        default:
            break;
        }
        // Returns true for every event, so the button consumes all touches, not only presses.
        return true;
    }
}
