/*
 * Creates a quick-share link for a file and returns it to a ShareUrlListener. When the file has no
 * online id, getShareUrl first uploads the local file to the user's storage folder and then shares
 * the uploaded copy. Failures are kept in error, and onPostExecute turns them into toasts before
 * handing the URL, or null, to the listener.
 */
package com.tf.thinkdroid.drive.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.StorageManager;
import com.tf.thinkdroid.drive.StorageRegistry;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.data.IMetaContent;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.util.ErrorHandler;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.ToastUtil;

import java.io.File;

public final class ShareUrlTask extends AsyncTask {
    private ShareUrlListener listener;
    private Context context;
    private SeltaTecException error;

    public ShareUrlTask(Context context) {
        super();

        this.context = context;

    }

    /**
     * Only the first content is used, so at least one must be passed.
     */
    private String getShareUrl(IMetaContent... contents) {
        String url = null;
        IMetaContent selFile = contents[0];
        String fileId = selFile.getOnlineId();
        final ContentRequest account = StorageManager.getInstance(context).getStorage();

        // local files are uploaded first so that they get an online id
        if (TextUtils.isEmpty(fileId)) {
            String filePath = selFile.getPath();

            if (TextUtils.isEmpty(filePath)) {
                return null;
            }

            File file = new File(filePath);

            StorageRegistry reg = StorageRegistry.getInstance();

            final String uploadFolderId = reg.getMyStorage().id;

            TFOnlineFile fileInfo = null;
            try {
                fileInfo = SeltaTecDriveApi.uploadFile(account, file, file.getName(),
                        uploadFolderId);
            } catch (SeltaTecException e) {
                ErrorHandler.handleError(e, context);
                error = e;
            }

            // A failed upload leaves fileId empty, which skips the share request and returns null.
            if (fileInfo != null) {
                fileId = fileInfo.getId();
            }
        }

        if (!TextUtils.isEmpty(fileId)) {
            try {
                url = SeltaTecDriveApi.createQuickShareUrl(account, fileId);
            } catch (SeltaTecException e) {
                e.printStackTrace();
                ErrorHandler.handleError(e, context);
                error = e;
                url = null;
            }
        }

        return url;
    }

    /*
     * Runs on the UI thread before doInBackground(Params...).
     */

    @Override
    protected final void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    /*
     * Runs on the UI thread after doInBackground(Params...)
     */

    @Override
    protected final void onPostExecute(Object result) {
        final String url = (String) result;

        // Code 1000 shows the connection-refused message, code 71 a fixed text about the five
        // quick-share limit, and any other code the generic failure message.
        if (error != null) {
            if (error.mErrorCode == 1000) {
                ToastUtil.showToast(context, context.getString(R.string.msg_connection_refused));
            } else if (error.mErrorCode == 71) {
                ToastUtil
                        .showToast(
                                context,
                                "A Free user account is limited to 5 active Quick Shares. You must Unshare one of your other Quick Shares in order to share the selected content.");
            } else {
                ToastUtil.showToast(context, context.getString(R.string.msg_failed));
            }
        }

        // A null URL also shows the generic failure message, so a failed share request can produce
        // two toasts.
        if (url == null) {
            ToastUtil.showToast(context, context.getString(R.string.msg_failed));
        }

        if (listener != null) {
            listener.onResult(url);
        }
    }

    /*
     * Override this method to perform a computation on a background thread.
     */

    @Override
    protected final Object doInBackground(Object[] params) {
        // The cast succeeds only if execute was given an IMetaContent[] array itself; a plain
        // Object[] holding the contents throws ClassCastException.
        final String result = getShareUrl((IMetaContent[]) params);

        return result;
    }

    public final void setListener(ShareUrlListener listener) {
        this.listener = listener;
    }
}
