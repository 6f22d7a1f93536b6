/*
 * Deletes the first selected comment of the current slide. It then resets the selection, fires a
 * document change for the slide and refreshes it. The action is enabled only when a current slide
 * has a selected comment.
 */
package com.tf.thinkdroid.show.action;

import com.tf.show.doc.ShowComment;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

import java.util.List;

/**
 * Deletes the selected comment of the current slide.
 */
public final class DeleteCommentAction extends ShowAction {
    public DeleteCommentAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    /**
     * Scans the slide's comment list in order and returns the first comment with isSelected set.
     * It returns null for an empty list or when no comment is selected.
     */
    private ShowComment selected(Slide slide) {
        List comments = slide.getCommentList();
        for (int i = 0; i < comments.size(); i++) {
            ShowComment comment = (ShowComment) comments.get(i);
            if (comment.isSelected) {
                return comment;
            }
        }
        return null;
    }

    @Override
    protected final boolean isEnabled(PropertyMap properties) {
        Slide slide = getActivity().getCurrentSlide();
        return slide != null && selected(slide) != null;
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        ShowActivity app = getActivity();
        Slide slide = app.getCurrentSlide();
        ShowComment comment = selected(slide);
        // Order matters here: the popup is hidden before the comment leaves the list. Then the
        // selection moves to key 0, the change is fired with the navigator's current slide index,
        // and the slide is redrawn.
        app.getCommentManager().hide();
        slide.getCommentList().remove(comment);
        app.getSlideState().selectComment(0, true);
        app.getSlideState().getDocument().fireChange(this, 4, app.getSlideState().slideIndex, slide);
        app.refreshActiveSlide();
    }
}
