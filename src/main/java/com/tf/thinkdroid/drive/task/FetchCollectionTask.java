/*
 * Searches the online drive in one folder for a keyword and delivers the resulting Listing to a
 * ListTaskListener. fetchList runs the search on the background thread with the current storage
 * account and keeps any failure in error. onPostExecute shows a toast matching that failure and,
 * unless the task was cancelled, passes the listing to the listener; the listing is null after a
 * failure.
 */
package com.tf.thinkdroid.drive.task;

import android.content.Context;
import android.os.AsyncTask;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.StorageManager;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.data.Listing;
import com.tf.thinkdroid.drive.util.ErrorHandler;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.ToastUtil;

public final class FetchCollectionTask extends AsyncTask {
    private ListTaskListener listener;
    private Context context;

    private String keyword;

    private SeltaTecException error;
    private String folderId;

    public FetchCollectionTask(Context context, String keyword, String folderId) {
        super();

        this.context = context;
        this.keyword = keyword;
        this.folderId = folderId;
    }

    private Listing fetchList() {
        Listing dList = null;
        final ContentRequest account = StorageManager.getInstance(context).getStorage();
        try {
            // The remaining arguments are fixed, so only the folder id and the keyword vary
            // between tasks.
            dList = SeltaTecDriveApi.search(account, "ALL", folderId, keyword, false,
                    true, 0L, 0L, 0, 0);
        } catch (SeltaTecException e) {
            e.printStackTrace();
            ErrorHandler.handleError(e, context);
            error = e;
        }

        // A cancelled task drops even a successful result.
        if (isCancelled()) {
            dList = null;
        }

        return dList;
    }

    /*
     * Runs on the UI thread before doInBackground(Params...).
     */

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

        if (listener != null) {
            listener.onLoadStarted();
        }
    }

    /*
     * Runs on the UI thread after doInBackground(Params...)
     */

    @Override
    protected final void onPostExecute(Object result) {
        Listing listing = (Listing) result;

        super.onPostExecute(listing);

        // Code 1000 shows the connection-refused message; every other error shows the generic
        // failure message.
        if (error != null) {
            if (error.mErrorCode == 1000) {
                ToastUtil.showToast(context, context.getString(R.string.msg_connection_refused));
            } else {
                ToastUtil.showToast(context, context.getString(R.string.msg_failed));
            }
        }

        // The listener is skipped once the task is cancelled, and it must accept a null listing
        // after an error.
        if (!isCancelled()) {
            if (listener != null) {
                listener.onListLoaded(listing);
            }
        }
    }

    /*
     * Override this method to perform a computation on a background thread.
     */

    @Override
    protected final Object doInBackground(Object[] params) {
        final Listing result = fetchList();
        return result;
    }

    public final void setListener(ListTaskListener listener) {
        this.listener = listener;
    }
}
