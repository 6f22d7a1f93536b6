/*
 * Selects the whole text of the current text view and schedules its context menu. execute sets a
 * range from 0 to the document length, posts a SelectAllRunnable to the activity's handler so the
 * menu is placed after this call returns, then notifies the action with NOTHING.
 */
package com.tf.thinkdroid.show.text.action;

import com.tf.thinkdroid.amlite.R;
import com.tf.show.doc.text.Direction;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.action.ShowAction.ShowActionType;
import com.tf.thinkdroid.show.text.RootView;
import com.tf.thinkdroid.show.text.SelectionRange;

public final class SelectAllAction extends ShowAction {

    public SelectAllAction(ShowActivity showActivity, int textId) {
        super(showActivity, R.id.show_action_text_select_all);
    }

    @Override
    protected final void execute(PropertyMap arg) {
        RootView rootView =
                getActivity().getFlowController().getTextRootView();
        SelectionRange range = new SelectionRange(0, Direction.FORWARD,
                rootView.getDocument().getLength(),
                Direction.BACKWARD, 0, 0);
        rootView.getSelection().setCurrentRange(range);

        getActivity().getHandler().post(new SelectAllRunnable(this, rootView, range));

        notifyAction(arg,
                ShowActionType.NOTHING.toString());
    }

}
