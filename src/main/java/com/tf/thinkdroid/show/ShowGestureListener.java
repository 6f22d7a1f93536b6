package com.tf.thinkdroid.show;

/**
 * Input handler of the paged slide view for slides shown without a text body: the same paging,
 * zoom and tap handling as PageGestureListener.
 */
final class ShowGestureListener extends PageGestureListener {

    ShowGestureListener(ShowActivity owner, boolean scrollable) {
        super(owner, scrollable);
    }
}
