/*
 * Sends the current document as a file. The click and menu handlers put the intent data URI and
 * the document name into params before performing. Execute does not read those params; it builds a
 * file URI from the document context's path and starts a view-properties intent with that URI and
 * the document name.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;

import java.io.File;

public final class SendFileAction extends WriteAction {

    public SendFileAction(WriteActivity activity, int actionId) {
        super(activity, R.id.action_send_file);
    }

    protected void execute(PropertyMap params) {
        WriteActivity activity = getWriteActivity();
        DocumentContext documentContext = DocumentContext.get(activity.getDocument2());
        String path = documentContext.getFilePath();
        // Uri.fromFile never returns null, so the launch depends only on the document name being
        // non-null.
        Uri data = Uri.fromFile(new File(path));
        String fileName = documentContext.getDocumentName();
        if (data != null && fileName != null) {
            getWriteActivity().startActivity(IntentUtils.createViewPropertiesIntent(data, fileName, getWriteActivity()));
        }
    }

    @Override
    public void onClick(View v) {
        WriteActivity activity = getWriteActivity();
        PropertyMap params = new PropertyMap(2);
        putData(params, activity.getIntent().getData());
        putFileName(params, DocumentContext.get(activity.getDocument2()).getDocumentName());
        // Routes through perform rather than calling execute directly, so the shared action
        // dispatch handles the call.
        perform(params);
    }

    public boolean onMenuItemClick(MenuItem item) {
        WriteActivity activity = getWriteActivity();
        PropertyMap params = new PropertyMap(2);
        putData(params, activity.getIntent().getData());
        putFileName(params, DocumentContext.get(activity.getDocument2()).getDocumentName());
        perform(params);
        // Returning true marks the menu click as handled.
        return true;
    }

}
