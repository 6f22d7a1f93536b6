/*
 * Shares either the whole document or the current text selection, chosen by a mode field that
 * starts as MODE_FILE. In file mode, onClick and onMenuItemClick put the activity's intent data
 * URI and the document name into params, and execute builds a share-file intent from them. In text
 * mode, execute ignores params and shares the selected text from the model as plain text through a
 * chooser.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import com.tf.base.TFLog;
import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Range2;
import com.tf.write.model.WriteModel;

public final class ShareAction extends WriteAction {

    /**
     * Execute compares the mode against these values; any other mode value makes execute do
     * nothing.
     */
    public static int MODE_FILE = 0;
    public static int MODE_TEXT = 1;

    private int mode;

    public ShareAction(WriteActivity activity, int actionId) {
        super(activity, R.id.action_share);
        this.mode = MODE_FILE;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    protected void execute(PropertyMap params) {
        if (this.mode == MODE_FILE) {
            Uri data = getActionData(params);
            String file = getFileName(params);
            // For example, a document named report.doc gives the title "report.doc - " followed by
            // the app name string.
            String title = file + " - " + getWriteActivity().getString(R.string.app_name);
            // Without a data URI nothing is shared, even when a name is present.
            if (data != null) {
                Intent intent = IntentUtils.createShareFileIntent(getWriteActivity(), data, title);
                getWriteActivity().startActivity(intent);
            }
        } else if (this.mode == MODE_TEXT) {
            WriteActivity activity = getWriteActivity();
            WriteModel wmd = activity.getDocument2();
            Range2 range = wmd.tracker.getSelection().getRange();
            // A missing or empty selection shares nothing.
            if (range != null && range.isNonEmpty()) {
                String selectedText = getSelectedText(wmd);
                if (selectedText != null) {
                    Intent intent = IntentUtils.createShareTextIntent(activity, "text/plain", selectedText, null);
                    activity.startActivity(Intent.createChooser(intent, null));
                }
            }
        }
    }

    /**
     * Reads the selection's story and takes end minus start characters from the start offset; for
     * example, start 10 and end 25 reads 15 characters. A BadLocationException is logged and
     * returns null, which execute treats as nothing to share.
     */
    private static String getSelectedText(WriteModel wmd) {
        String result;
        try {
            Range2 range = wmd.tracker.getSelection().getRange();
            result = wmd.getStory(range.story).getText(range.getStart(), range.getEnd() - range.getStart());
        } catch (BadLocationException e) {
            TFLog.d(TFLog.Category.WRITE, e.getMessage(), e);
            result = null;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        WriteActivity activity = getWriteActivity();
        DocumentContext documentContext = DocumentContext.get(activity.getDocument2());
        String fileName = documentContext.getDocumentName();
        PropertyMap params = new PropertyMap(2);
        putData(params, activity.getIntent().getData());
        putFileName(params, fileName);
        // Params carry the URI and name for file mode; in text mode execute ignores them.
        perform(params);
    }

    public boolean onMenuItemClick(MenuItem item) {
        WriteActivity activity = getWriteActivity();
        DocumentContext documentContext = DocumentContext.get(activity.getDocument2());
        String fileName = documentContext.getDocumentName();
        PropertyMap params = new PropertyMap(2);
        putData(params, getWriteActivity().getIntent().getData());
        putFileName(params, fileName);
        perform(params);
        return true;
    }

}
