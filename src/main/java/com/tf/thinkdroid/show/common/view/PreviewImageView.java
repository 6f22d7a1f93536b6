/*
 * An image view whose measured size always equals its owning PreviewSlideView's slideWidth and
 * slideHeight, and which keeps the position index passed in at construction.
 */
package com.tf.thinkdroid.show.common.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * An {@link ImageView} measured to the owner's slide size.
 */
final class PreviewImageView extends ImageView {
    final PreviewSlideView owner;

    public int index;
    
    public PreviewImageView(PreviewSlideView owner, Context context, int index) {
        super(context);
        this.index = -1;
        this.owner = owner;
        this.index = index;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so the parent's constraints never change this size; the
        // owner's slide dimensions are read again on every measure pass.
        setMeasuredDimension(owner.slideWidth, owner.slideHeight);
    }
}
