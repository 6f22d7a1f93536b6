/*
 * Copies selected text by handing the work to CopyTextAction, but only while text is being edited.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.text.action.CopyTextAction;

/**
 * Copies the selected text of the text being edited.
 */
public final class CopyAction extends ShowAction {
    public CopyAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    /**
     * The menu item is enabled only while the flow controller reports text editing.
     */
    @Override
    protected final boolean isEnabled(PropertyMap properties) {
        return getActivity().getFlowController().isTextEditing();
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        // A new CopyTextAction is built on every run, with this action's id and the same
        // properties.
        new CopyTextAction(getActivity(), getId()).perform(properties);
    }
}
