/*
 * Finds which comment of the slide shown in a SlideView lies under a point, by testing each
 * comment's bounds at the view's current zoom factor.
 */
package com.tf.thinkdroid.show.comment;

import android.graphics.RectF;

import com.tf.show.doc.ShowComment;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.widget.SlideView;

import java.util.List;

/**
 * Tests if user touched a comment.
 */
public final class CommentHitTester {

    public CommentHitTester(final SlideView slideView) {
        this.slideView = slideView;
    }

    /**
     * Returns null when no slide is shown, the list is empty or no bounds contain the point;
     * scanning from the last index means a later comment wins where two overlap.
     */
    public final ShowComment findCommentAt(final float x, final float y) {
        final Slide slide = slideView.getSlide();
        if (slide == null) {
            return null;
        }
        List commentList = slide.getCommentList();
        ShowComment comment = null;
        final RectF rect = new RectF();
        final float zoomFactor = slideView.getZoomFactor();
        // topmost comment first
        for (int i = commentList.size() - 1; i >= 0; i--) {
            comment = (ShowComment) commentList.get(i);
            CommentBounds.getCommentBounds(comment, rect, zoomFactor);
            if (rect.contains(x, y)) {
                return comment;
            }
        }
        return null;
    }

    SlideView slideView;
}
