/*
 * A scroll view that holds a popup's content, caps its measured height and keeps the wrapper's up
 * and down scroll buttons in step with the scroll position. Each scroll change or window
 * visibility change pushes the offset to every button. Each draw pass re-checks the buttons and
 * shows or hides them as a pair.
 */
package com.tf.thinkdroid.common.widget.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ScrollView;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
final class ContentScrollView extends ScrollView
    {
    public boolean interacting = false;

	private final ContentWrapper wrapper;
    
    /**
     * Zero until set, so until then any positive measured height is clamped to zero.
     */
    private int maxHeight;

    public ContentScrollView(ContentWrapper wrapper, Context c) {
        super(c);
        this.wrapper = wrapper;
    }

    public final void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // determine whether or not to show the scroll up/down buttons
        boolean visibleScrollUp = false;
        boolean visibleScrollDown = false;
        // Index 0 is the up button and later entries are the down button. Re-applying each
        // button's stored offset refreshes its enabled state before it is read.
        for (int _i = 0; _i < wrapper.scrollButtons.size(); _i++) {
            ScrollButton b = (ScrollButton) wrapper.scrollButtons.get(_i);
            b.setScrollOffset(b.getScrollOffset());
            if (_i == 0) {
                visibleScrollUp = b.isEnabled();
            } else {
                visibleScrollDown = b.isEnabled();
            }
        }
        if (visibleScrollUp || visibleScrollDown) {
            wrapper.showScrollButtons();
        } else {
            wrapper.hideScrollButtons();
        }
        super.dispatchDraw(canvas);
    }


    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // For example, a measured height of 600 with a maximum of 400 gives 400.
        setMeasuredDimension(w, h > maxHeight ? maxHeight : h);

        // When the wrapper has both a fixed width and a fixed height, they replace the measured
        // size entirely, overriding the maximum.
        if (wrapper.width != null && wrapper.height != null) {
            setMeasuredDimension(wrapper.width, wrapper.height);
        }
    }
    
    @Override
    public final void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        for (int _i = 0; _i < wrapper.scrollButtons.size(); _i++) {
            ((ScrollButton) wrapper.scrollButtons.get(_i)).setScrollOffset(y);
        }
    }
    
    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        for (int _i = 0; _i < wrapper.scrollButtons.size(); _i++) {
            ScrollButton b = (ScrollButton) wrapper.scrollButtons.get(_i);
            b.updateState(b.scrollOffset);
        }
    }
    }
