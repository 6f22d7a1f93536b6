package com.tf.thinkdroid.show.action;

import android.content.Intent;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Prints the slides through Android's print manager, one slide a page.
 */
public final class PrintAction extends ShowAction {
    public PrintAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    @Override
    protected final boolean isEnabled(PropertyMap properties) {
        return getActivity().getSlideState().getDocument().session != null;
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        new SlidePrintAction(getActivity(), getId()).perform(properties);
    }

    /** The print setup screen came back with its settings: print now. */
    public final void handleResult(Intent data) {
        doAction(new PropertyMap());
    }
}
