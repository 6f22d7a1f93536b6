package com.tf.thinkdroid.write;

import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.PropertyMap;

/**
 * Base of the Write viewer's actions. Subclasses either override execute or put their work in
 * doAction, which execute runs.
 */
public abstract class WriteAction extends Action {

    public WriteAction(WriteActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    public WriteActivity getActivity() {
        return (WriteActivity) super.getActivity();
    }

    public final WriteActivity getWriteActivity() {
        return (WriteActivity) super.getActivity();
    }

    @Override
    protected void execute(PropertyMap params) {
        doAction(params);
    }

    /**
     * Told when a zoom this action started has settled; the zoom action reports it to the user.
     */
    public void onZoomChanged(float oldScale, float newScale, boolean cancelable) {
    }

    protected void doAction(PropertyMap params) {
        throw new UnsupportedOperationException(getClass().getName());
    }
}
