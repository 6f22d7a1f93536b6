package com.tf.thinkdroid.common.widget.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Up or down arrow of a popup. Its state follows the scroll offset of the wrapper's scroll view.
 */
final class ScrollButton extends ImageView {
	private final ContentWrapper wrapper;
    // whether this is the top or bottom button
    private boolean isTop = true;

    // our own reference to the scroll offset...used to check for changes
    int scrollOffset = 0;

    // our drawable icon
    private Drawable drawable;

    /**
     * With a null isTop the button is disabled, has no image and keeps isTop as true.
     */
    public ScrollButton(ContentWrapper wrapper,Context c, Boolean isTop, Drawable d) {
        super(c);

        this.wrapper = wrapper;
        if (isTop == null) {
            this.setEnabled(false);
        } else {
            this.isTop = isTop.booleanValue();

            // add the image
            this.drawable = d;
            this.setImageDrawable(this.drawable);

            // need some padding
            if (this.isTop) {
                // 6 px of padding on the outer edge, top for the up button and bottom for the down
                // button.
                this.setPadding(0, 6, 0, 0);
            } else {
                this.setPadding(0, 0, 0, 6);
            }

            // For a bottom button this reads the content view's height, so setContentView must
            // come first.
            updateState(0);
        }

    }

    public final int getScrollOffset() {
        return scrollOffset;
    }

    public final void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
        updateState(scrollOffset);
    }

    /**
     * Top is enabled while offset > 0. Bottom is enabled while viewport + offset < content height:
     * with viewport 300 and content 500, it disables at offset 200. Disabled buttons show alpha 80
     * of 255.
     */
    final void updateState(final int offset) {
        if (isTop) {
            // enable/disable the button when it applies
            // no scroll is needed...disable the button
            if (offset <= 0) {
                this.setAlpha(80);
                this.setEnabled(false);
            } else {
                this.setColorFilter(null);
                this.setAlpha(255);
                this.setEnabled(true);
            }
        } else  {
            // if there is no more height to scroll, disable the button
            if (wrapper.scrollView.getHeight()+offset >= wrapper.contentView.getHeight()) {
                this.setAlpha(80);
                this.setEnabled(false);
            } else {
                this.setColorFilter(null);
                this.setAlpha(255);
                this.setEnabled(true);
            }
        }
        invalidate();
    }


}
