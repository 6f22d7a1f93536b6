/*
 * Scrolls the viewer to an edge with argument 130, then calls dimTimeOutViews; registered under
 * the style130 zoom id.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;

public final class SetStyle130Action extends WriteAction {

    public SetStyle130Action(WriteActivity activity, int actionId) {
        super(activity, R.id.action_style130_zoom);
    }

    protected void execute(PropertyMap params) {
        // The scroll comes first, and dimTimeOutViews follows it on every call.
        getWriteActivity().getScrollView().scrollToEdge(130);
        getWriteActivity().dimTimeOutViews();
    }

}
