/*
 * Goes to the last slide of the loaded document, using the session's slide count.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.doc.DocumentSession;

/**
 * Goes to the last slide.
 */
public final class EndAction extends ShowAction {
    public EndAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        DocumentSession session = getActivity().getSlideState().getDocument().session;
        // With no session or no slides nothing happens. With 12 slides, goToSlide receives index
        // 11.
        if (session != null && session.getSlideCount() > 0) {
            getActivity().getSlideState().goToSlide(session.getSlideCount() - 1);
        }
    }
}
