/*
 * Scroll container that clamps its scroll position to the size of its first child. Clamping goes
 * through clampScroll with the padded viewport, both for direct scrollTo calls and for each step
 * of the running scroller. When the scroller finishes after a fling, fling listeners get
 * onScrollEnd, and every scroll change is forwarded to scroll listeners and the scroll indicator.
 */
package com.tf.thinkdroid.show.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tf.thinkdroid.common.widget.event.ScrollListener;

import java.util.ArrayList;

public class ShowScroller extends DefaultShowScroller {

    public ShowScroller(Context context) {
        this(context, null);
    }

    public ShowScroller(Context context, AttributeSet attrs) {
        // The platform webViewStyle attribute is used as the default style.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public ShowScroller(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Clamps to a given content size rather than the child's, so callers can scroll against
     * another size.
     */
    public final void scrollToClamped(int x, int y, int width, int height) {
        x = clampScroll(x, getWidth() - getPaddingRight() - getPaddingLeft(), width);
        y = clampScroll(y, getHeight() - getPaddingBottom() - getPaddingTop(), height);
        if (x != getScrollX() || y != getScrollY()) {
            // super.scrollTo is called so the overridden scrollTo does not clamp again against the
            // child's size.
            super.scrollTo(x, y);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            // Each step of the scroller is clamped to the child's size; with no child, the raw
            // scroller position is used.
            if (getChildCount() > 0) {
                View child = getChildAt(0);

                x = clampScroll(x, getWidth() - getPaddingRight() - getPaddingLeft(), child.getWidth());
                y = clampScroll(y, getHeight() - getPaddingBottom() - getPaddingTop(), child.getHeight());
            }

            if (oldX != x || oldY != y) {
                scrollTo(x, y);
            }
        } else {
            // Only a finished fling (mode 2) is reported to fling listeners, then the mode returns
            // to 0.
            if (currentMode == 2 && flingListeners != null) {
                for (int i = 0, length = flingListeners.size(); i < length; i++) {
                    ((FlingListener) flingListeners.get(i)).onScrollEnd(-1, -1);
                }
            }
            currentMode = 0;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (ScrollListener sl : (ArrayList<ScrollListener>) this.scrollChangeListeners) {
            sl.onScrollChanged(l, t, oldl, oldt);
        }

        if (this.scrollIndicator != null) {
            // The indicator is given the view height and the first child's height.
            this.scrollIndicator.onScroll(getHeight(), getChildAt(0).getHeight(), l, t);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // With no child there is nothing to scroll and the call does nothing.
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            scrollToClamped(x, y, child.getWidth(), child.getHeight());
        }
    }
}
