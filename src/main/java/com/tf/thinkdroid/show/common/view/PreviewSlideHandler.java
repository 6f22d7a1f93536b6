/*
 * Handler that, on message 1 only, stops the owner's enclosing scroll view from intercepting touch
 * events, so later moves stay with the preview.
 */
package com.tf.thinkdroid.show.common.view;

import android.os.Handler;
import android.os.Message;

final class PreviewSlideHandler extends Handler {
    final PreviewSlideView owner;

    private PreviewSlideHandler(PreviewSlideView owner) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so construct
        // it on the UI thread.
        super();
        this.owner = owner;
    }

    /**
     * The byte argument is unused.
     */
    PreviewSlideHandler(PreviewSlideView owner, byte b) {
        this(owner);
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // Message 1 stops the parent scroller from intercepting touches. All other values are
        // ignored.
        switch (msg.what) {
            case 1:
                // The result is not null-checked, so message 1 needs an enclosing scroll view.
                owner.findScrollView()
                    .requestDisallowInterceptTouchEvent(true);
            break;

            default:
            break;
        }
    }
}
