package com.tf.thinkdroid.common.action;

import android.app.Activity;

import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.PropertyMap;

/**
 * This class is an action for 'Exit'.
 */
public class FinishAction extends Action {

    /**
     * Constructor
     * 
     * @param activity
     *      The activity that contains this action.
     * @param actionId
     *      The action's id.
     */
    public FinishAction(ActionFrameWorkActivity activity, int actionId) {
        super(activity, actionId);
    }

    /** {@inheritDoc} */
    @Override
    public void execute(PropertyMap properties) {
        // The result is RESULT_OK with the launching intent passed back as data, so the caller
        // gets its own extras back.
        getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
        getActivity().finish();
    }
}
