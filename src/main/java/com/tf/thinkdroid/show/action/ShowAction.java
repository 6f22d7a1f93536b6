package com.tf.thinkdroid.show.action;

import android.app.Activity;
import android.content.Intent;

import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Base of the show viewer's actions. An action that opens another screen returns its intent from
 * createIntent; the screen's result comes back to the same action (registered under its id) and
 * is handled by performAction. Other actions do their work in onAction or doAction.
 */
public abstract class ShowAction extends Action {

    /** Kinds of action reported to the action listeners. */
    public enum ShowActionType {
        NOTHING, SLIDE_SHOW_NAVIGATION
    }

    public ShowAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    @Override
    public ShowActivity getActivity() {
        return (ShowActivity) super.getActivity();
    }

    public final ShowActivity getShowActivity() {
        return getActivity();
    }

    protected boolean isEnabled(PropertyMap properties) {
        return true;
    }

    /** Brings the action's own view up to date before it runs. */
    protected void onUpdate(PropertyMap properties) {
    }

    /** The intent of the screen this action opens, or null. */
    protected Intent createIntent() {
        return null;
    }

    /** Handles the result of the screen opened by createIntent; true if handled. */
    protected boolean performAction() {
        return false;
    }

    protected void doAction(PropertyMap properties) {
    }

    protected boolean onAction(PropertyMap properties) {
        doAction(properties);
        return true;
    }

    /** Records the kind of action in the properties for the action listeners. */
    protected final void notifyAction(PropertyMap properties, String type) {
        if (properties != null) {
            putType(properties, type);
        }
    }

    @Override
    protected void execute(PropertyMap properties) {
        Integer resultCode = getResultCode(properties);
        if (resultCode != null) {
            if (resultCode.intValue() == Activity.RESULT_OK || getActionIntent(properties) != null) {
                performAction();
            }
            return;
        }
        if (!isEnabled(properties)) {
            return;
        }
        onUpdate(properties);
        Intent intent = createIntent();
        if (intent != null) {
            ShowActivity activity = getActivity();
            activity.putCallback(getId(), this);
            activity.startActivityForResult(intent, getId());
            return;
        }
        onAction(properties);
    }
}
