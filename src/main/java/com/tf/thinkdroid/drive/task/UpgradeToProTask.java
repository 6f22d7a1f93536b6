/*
 * Switches the current account to the PRO type in the background and reports the outcome to an
 * UpgradeListener. fetchProAccount calls setUserAccountType with the stored account and, on
 * success, stores the returned account through StorageManager. onPostExecute reports success when
 * no error was recorded and passes the new account's mimeType.
 */
package com.tf.thinkdroid.drive.task;

import android.content.Context;
import android.os.AsyncTask;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.StorageManager;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.util.ErrorHandler;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.ToastUtil;

public final class UpgradeToProTask extends AsyncTask {
    private Context context;

    private UpgradeListener listener;

    private SeltaTecException error;

    public UpgradeToProTask(Context context) {
        this.context = context;
    }

    private ContentRequest fetchProAccount() {
        final ContentRequest account = StorageManager.getInstance(context).getStorage();
        ContentRequest result = null;

        try {
            // Replacing the stored account means later tasks that call StorageManager.getStorage()
            // use the upgraded one; on failure the stored account stays unchanged.
            result = SeltaTecDriveApi.setUserAccountType(account, "PRO");
            StorageManager.getInstance(context).setStorage(result);
        } catch (SeltaTecException e) {
            e.printStackTrace();
            ErrorHandler.handleError(e, context);
            error = e;
            result = null;
        }

        return result;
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
        ContentRequest account = (ContentRequest) result;

        boolean success = false;

        // success is true exactly when no error was recorded; only code 1000 shows a toast.
        if (error != null) {
            if (error.mErrorCode == 1000) {
                ToastUtil.showToast(context, context.getString(R.string.msg_connection_refused));
            }
        } else {
            success = true;
        }

        if (listener != null) {
            // The mimeType comes from the account returned by the upgrade, and is null when it
            // failed.
            listener.onResult(success,
                    account != null ? account.mimeType : null);
        }
    }

    /*
     * Override this method to perform a computation on a background thread.
     */

    @Override
    protected final Object doInBackground(Object[] params) {
        final ContentRequest result = fetchProAccount();

        return result;
    }

    public final void setListener(UpgradeListener listener) {
        this.listener = listener;
    }
}
