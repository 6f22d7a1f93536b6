/*
 * Builds the share intent for the text view's current range: the range's start and length go to
 * TextUtil.removeText, and the string it returns is sent as text/plain.
 */
package com.tf.thinkdroid.show.text.action;

import com.tf.thinkdroid.amlite.R;
import android.content.Intent;

import com.tf.show.doc.text.TextUtil;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.text.RootView;
import com.tf.thinkdroid.show.text.SelectionRange;

/**
 * Shares the current range's text as plain text.
 */
public final class ShareTextAction extends ShowAction {
    /**
     * The flowId argument is not passed on; the action always uses the fixed share id.
     */
    public ShareTextAction(ShowActivity showActivity, int flowId) {
        super(showActivity, R.id.show_action_text_share);
    }

    @Override
    protected final Intent createIntent() {
        RootView rootView =
             getActivity().getFlowController().getTextRootView();
        SelectionRange range = rootView.getSelection().getCurrentRange();
        int start = range.getStart();
        int end = range.getEnd();
        // A range from 5 to 12 gives a length of 7.
        int length = end - start;
        // Assumes a current range exists. A caret gives a length of 0.
        String removedText = TextUtil.removeText(rootView.getDocument(), start, length);
        return IntentUtils.createShareTextIntent(getActivity(), "text/plain", removedText, null);
    }
}
