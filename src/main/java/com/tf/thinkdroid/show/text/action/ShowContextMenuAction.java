/*
 * Expands the current caret or range to the word around it, selects that word, and posts a
 * ShowContextMenuRunnable to the activity's handler so the context menu is placed once this call
 * returns. When no word range is found, the selection and menu are left alone and no action is
 * notified.
 */
package com.tf.thinkdroid.show.text.action;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.action.ShowAction.ShowActionType;
import com.tf.thinkdroid.show.text.RootView;
import com.tf.thinkdroid.show.text.SelectionRange;

public final class ShowContextMenuAction extends ShowAction {

    public ShowContextMenuAction(ShowActivity showActivity, int textId) {
        super(showActivity, R.id.show_action_text_select_word);
    }

    @Override
    protected final void execute(PropertyMap arg) {
        RootView rootView = getActivity().getFlowController().getTextRootView();
        SelectionRange range = rootView.getSelection().getCurrentRange().getWordRange(
                rootView.getDocument());
        if (range != null) {
            rootView.getSelection().setCurrentRange(range);

            getActivity().getHandler().post(new ShowContextMenuRunnable(this, rootView, range));

            notifyAction(arg,
                    ShowActionType.NOTHING.toString());
        }
    }

}
