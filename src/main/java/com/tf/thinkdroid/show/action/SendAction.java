/*
 * Shares the open presentation's file with another app: createIntent wraps the document's file
 * path in a file URI, and ShowAction.execute starts the resulting intent for a result under this
 * action's id.
 */
package com.tf.thinkdroid.show.action;

import android.content.Intent;
import android.net.Uri;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.show.ShowActivity;

import java.io.File;

/**
 * Sends the presentation file to another app (mail, messenger...).
 */
public final class SendAction extends ShowAction {
    public SendAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    @Override
    protected final Intent createIntent() {
        ShowActivity app = getActivity();
        DocumentContext dc = DocumentContext.get(app.getElement());
        if (dc == null || dc.getFilePath() == null) {
            // With no intent, execute calls onAction instead, and its default doAction does
            // nothing.
            return null;
        }
        Uri uri = Uri.fromFile(new File(dc.getFilePath()));
        return IntentUtils.createShareFileIntent(app, uri, dc.getDocumentName());
    }
}
