package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Opens the search view of the action bar (ShowViewerActivity.onSearchRequested); its query runs the find text action.
 */
public final class SearchAction extends ShowAction {
    public SearchAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        getActivity().onSearchRequested();
    }
}
