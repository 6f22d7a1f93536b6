/*
 * Registers under the auto_close id and forwards every execution, params included, to a wrapped
 * ActivityAction, so auto-close runs the finish behavior.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;

public final class DelegateAction extends WriteAction {

    /**
     * Set once in the constructor; execute calls it directly with no null check.
     */
    private ActivityAction handler;

    public DelegateAction(WriteActivity activity, int actionId, ActivityAction handler) {
        super(activity, R.id.auto_close);
        this.handler = handler;
    }

    public void execute(PropertyMap params) {
        this.handler.execute(params);
    }

}
