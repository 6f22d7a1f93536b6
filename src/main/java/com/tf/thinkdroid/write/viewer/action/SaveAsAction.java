/*
 * Exports a copy of the open document in two passes through execute. With no result code in
 * params, it launches the save-as picker for the current file path and its extension, using this
 * action's id as the request code. When the picker comes back with RESULT_OK, it checks the DRM
 * settings, reads the chosen directory from the result intent and copies the document's bytes to
 * it. Any other result code, such as a cancelled picker, does nothing.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.app.Activity;
import android.content.Intent;

import com.tf.io.FileUtil;
import com.tf.io.XFile;
import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.seltatec.io.RoBinary;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SaveAsAction extends WriteAction {

    public SaveAsAction(WriteActivity activity, int actionId) {
        super(activity, R.id.action_save_as);
    }

    protected void execute(PropertyMap params) {
        // Null means the action was triggered directly rather than delivered as the picker's
        // result.
        Integer resultCode = getResultCode(params);
        if (resultCode == null) {
            WriteActivity activity = getWriteActivity();
            DocumentContext documentContext = DocumentContext.get(activity.getDocument2());
            String path = documentContext.getFilePath();
            Intent intent = IntentUtils.createSaveAsIntent(path,
                    FileUtils.getExtension(path), activity, 0);
            activity.startActivityForResult(intent, ((Action) this).actionId);
        } else if (resultCode == Activity.RESULT_OK) {
            WriteActivity activity = getWriteActivity();
            boolean isDRM = activity.getBooleanSetting(
                    "drm_file", false);
            boolean hasDRMPerm = activity.getBooleanSetting(
                    "drm_write_permission", false);
            // A file marked drm_file may only be exported when drm_write_permission is also true;
            // both default to false, so a file with neither setting is exported.
            if (isDRM && !hasDRMPerm) {
                return;
            }
            Integer result = getResultCode(params);
            Intent intent = getActionIntent(params);
            if (result != null && intent != null) {
                if (result.intValue() == Activity.RESULT_OK) {
                    // Without a selected_dir extra nothing is exported.
                    String dirPath = intent.getStringExtra(
                            "selected_dir");
                    if (dirPath != null) {
                        exportTo(new XFile(dirPath));
                    }
                }
            }
        }
    }

    /**
     * Copies the bytes read from the activity's intent data URI, opened through the document
     * session, into the given file.
     */
    private void exportTo(XFile file) {
        if (file != null) {
            WriteActivity activity = getWriteActivity();
            DocumentContext documentContext = DocumentContext.get(
                    activity.getDocument2());
            InputStream in = ((RoBinary) IntentUtils.openRoBinary(activity.getContentResolver(),
                    activity.getIntent().getData(),
                    documentContext.getDocumentSession())).openStream();
            OutputStream out = null;
            try {
                // Both the output buffer and the copy buffer are 40960 bytes.
                out = new BufferedOutputStream(FileUtil.getOutputStream(file), 40960);
                byte[] buffer = new byte[40960];
                while (true) {
                    int readCount = in.read(buffer);
                    // A negative read count marks end of stream; a zero count writes nothing and
                    // the loop reads again.
                    if (readCount < 0) {
                        break;
                    }
                    out.write(buffer, 0, readCount);
                }
                // Flushed before the success message, so the message, which shows the file's
                // canonical path, follows the completed write.
                out.flush();
                getWriteActivity().showMessage(String.format(activity.getString(
                        R.string.msg_export_success), file.getCanonicalPath()));
            } catch (IOException e) {
                // Reached on any IOException from opening, writing, flushing or resolving the
                // path, in place of the success message.
                getWriteActivity().showMessage(activity.getString(R.string.msg_export_fail));
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so a failure closing the output still lets
                // the input close.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
    }

}
