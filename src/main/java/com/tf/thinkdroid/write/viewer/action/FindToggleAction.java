/*
 * Toggles the viewer's find bar. On each call it fetches the finder from the view UI, forces it
 * into find-only mode, then flips its visibility between VISIBLE and GONE.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.view.View;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.widget.FinderView;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;

public final class FindToggleAction extends WriteAction {

    /**
     * Reassigned on every execute, so it always refers to the finder the view UI currently holds.
     */
    private FinderView finder;

    public FindToggleAction(WriteActivity activity, int actionId) {
        super(activity, R.id.action_find_toggle);
    }

    protected void execute(PropertyMap params) {
        WriteActivity activity = getWriteActivity();
        this.finder = activity.getViewUi().getFinderView();
        this.finder.setFindOnly(true);
        // A finder that is INVISIBLE is treated as not shown, so it becomes VISIBLE.
        int oldVisibility = this.finder.getVisibility();
        // Each call flips the finder between shown and hidden.
        this.finder.setVisibility(oldVisibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

}
