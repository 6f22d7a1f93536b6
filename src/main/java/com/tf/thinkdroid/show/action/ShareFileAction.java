/*
 * Builds the intent for the properties action from the open document's context: a file URI of its
 * path and its document name.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.amlite.R;
import android.content.Intent;
import android.net.Uri;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.show.ShowActivity;

import java.io.File;

public final class ShareFileAction extends ShowAction {
    public ShareFileAction(ShowActivity activity, int stringId) {
        super(activity, R.id.show_action_properties);
    }
    
    @Override
    protected final Intent createIntent() {
        ShowActivity app = getActivity();
        // The share intent gets a file URI built from the document's path, plus the document name.
        DocumentContext dc = DocumentContext.get(app.getElement());
        
        Uri uri = Uri.fromFile(new File(dc.getFilePath()));
        // The context is looked up a second time for the name, from the same element used for the
        // path.
        String name = DocumentContext.get(app.getElement()).getDocumentName();
        
        return IntentUtils.createViewPropertiesIntent(uri, name, app);
    }
}
