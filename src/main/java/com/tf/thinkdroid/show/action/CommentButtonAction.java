/*
 * Toggles the navigator's isLocked flag and redraws the active slide view. When the flag turns
 * off, the open comment popup is also closed and the comment selection reset.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.SlideNavigator;
import com.tf.thinkdroid.show.widget.SlideView;

/**
 * Shows or hides the comments on the slides.
 */
public final class CommentButtonAction extends ShowAction {
    public CommentButtonAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        ShowActivity app = getActivity();
        SlideNavigator state = app.getSlideState();
        // isLocked holds whether all comments are shown
        state.isLocked = !state.isLocked;
        // Switching off hides the comment popup first, then selects comment key 0 on the navigator
        // so no earlier selection stays marked.
        if (!state.isLocked) {
            app.getCommentManager().hide();
            state.selectComment(0, true);
        }
        SlideView view = app.getActiveSlideView();
        if (view != null) {
            view.invalidate();
        }
    }
}
