/*
 * Adds a new comment at the top-left of the current slide and opens the comment popup on it for
 * writing. Before the first comment, author slot 0 is created if it is missing. The new comment is
 * added, a document change is fired, and the comment is selected by its key before the popup
 * opens. The action is enabled only when there is a current slide.
 */
package com.tf.thinkdroid.show.action;

import com.tf.show.doc.ShowComment;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.widget.SlideView;

import android.graphics.RectF;

/**
 * Adds a comment to the current slide and opens it for writing.
 */
public final class NewCommentAction extends ShowAction {
    public NewCommentAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    @Override
    protected final boolean isEnabled(PropertyMap properties) {
        return getActivity().getCurrentSlide() != null;
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        ShowActivity app = getActivity();
        Slide slide = app.getCurrentSlide();
        // The author's name comes from the profile manager's user name, or is empty when there is
        // no profile or name. The initials are the name's first character, or empty for an empty
        // name.
        if (slide.showDoc.getSlot(0) == null) {
            // the viewer's user writes as author 0
            com.tf.show.doc.AuthorSlot author = new com.tf.show.doc.AuthorSlot();
            com.tf.common.manager.ProfileManager profile = com.tf.common.manager.ProfileManager.getInstance();
            author.name = profile != null && profile.getUserName() != null ? profile.getUserName() : "";
            author.initials = author.name.length() > 0 ? author.name.substring(0, 1) : "";
            slide.showDoc.putSlot(0, author);
        }
        // the author's next index, so its key differs from the comments read from the file; at the slide's top left
        ShowComment comment = new ShowComment(slide, 0, ++slide.showDoc.getSlot(0).lastIndex);
        // lastIndex is raised before use, so a slot at 3 gives this comment 4 and keeps 4 for the
        // next one. The date is set to now and the anchor to the origin point.
        comment.setDate(new java.util.Date());
        comment.anchor = new java.awt.Point();
        slide.addComment(comment);
        app.getSlideState().getDocument().fireChange(this, 4, app.getSlideState().slideIndex, slide);
        app.getSlideState().selectComment(comment.getKey(), true);
        SlideView view = app.getActiveSlideView();
        // The popup anchor is a zero-size rectangle at the active view's top-left corner, or at
        // (0,0) when there is no active slide view.
        RectF at = new RectF(0, 0, 0, 0);
        if (view != null) {
            at.set(view.getLeft(), view.getTop(), view.getLeft(), view.getTop());
        }
        app.getCommentManager().show(at, comment);
    }
}
