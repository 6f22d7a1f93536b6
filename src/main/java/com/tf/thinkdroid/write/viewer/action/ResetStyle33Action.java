/*
 * Scrolls the viewer a page with argument 33, then calls dimTimeOutViews; KeyShortcutAction runs
 * it on the page-up key.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;

public final class ResetStyle33Action extends WriteAction {

    public ResetStyle33Action(WriteActivity activity, int actionId) {
        super(activity, R.id.action_reset_style33_size);
    }

    protected void execute(PropertyMap params) {
        // The scroll comes first, and dimTimeOutViews follows it on every call.
        getWriteActivity().getScrollView().scrollPage(33);
        getWriteActivity().dimTimeOutViews();
    }

}
