/*
 * Finish action for the write viewer that defers entirely to FinishAction and registers under the
 * action_finish id, so a DelegateAction can wrap it and run the same finish behavior.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.action.FinishAction;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.PropertyMap;

public final class ActivityAction extends FinishAction {

    public ActivityAction(ActionFrameWorkActivity activity, int actionId) {
        super(activity, R.id.action_finish);
    }

    @Override
    public void execute(PropertyMap params) {
        super.execute(params);
    }

}
