package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.R;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Opens the find bar: runs the find text action.
 */
public final class SearchAction extends ShowAction {
    public SearchAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        Action find = getActivity().getCallback(R.id.action_find_text);
        if (find != null) {
            find.perform(properties);
        }
    }
}
