/*
 * Registers an action under the print action id that reports itself disabled for every property
 * map, so it can never run.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

public final class NoOpAction extends ShowAction {

    public NoOpAction(ShowActivity app, int icon) {
        super(app, R.id.show_action_print);
    }
    
    /**
     * Always disabled, so this action never runs.
     */
    @Override
    protected final boolean isEnabled(PropertyMap pm) {
        return false;
    }
}
