/*
 * Runs logout when its dialog button is clicked. A running sync is given a retry callback that
 * clears all stored collection data, and its task is cancelled. A LogoutTask is then started with
 * the current storage request. The task shows dialog 0 while it runs, closes it when done, and on
 * success resets the saved document list and the saved local path.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.content.DialogInterface;

import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.sync.SyncCallback;
import com.tf.thinkdroid.drive.sync.SyncManager;
import com.tf.thinkdroid.drive.task.LogoutTask;
import com.tf.thinkdroid.drive.util.DriveUtils;

import java.util.concurrent.ThreadPoolExecutor;

final class LogoutListener implements DialogInterface.OnClickListener {

    final DrivePreferenceActivity activity;

    Context context;

    public LogoutListener(DrivePreferenceActivity activity, Context c) {
        super();
        this.activity = activity;
        context = c;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        DriveUtils.log("DrivePreferenceActivity", "logout");
        if (SyncManager.getInstance().isRunning()) {
            SyncManager syncManager = SyncManager.getInstance();
            // Replaces the manager's retryCallback; when a retry happens, all collection data is
            // cleared.
            SyncCallback clearOnRetry = new SyncCallback() {

                @Override
                public final void onRetry() {
                    CollectionProviderUtils.clearAll(context);
                }
            };
            syncManager.retryCallback = clearOnRetry;
            if (syncManager.isRunning()) {
                syncManager.syncTask.cancel(true);
            }
        }
        // The storage request is read before the task starts and is passed as its only parameter.
        ContentRequest request = StorageManager.getInstance(
                context).getStorage();
        LogoutTask logoutTask = new LogoutTask(context) {
            @Override
            public final void handleLogoutResult(Boolean success) {
                super.handleLogoutResult(success);
                // The dialog is closed only if the activity is not finishing, but the success
                // cleanup happens either way.
                if (!activity.isFinishing())
                    activity.dismissDialog(0);
                if (success.booleanValue()) {
                    DocListState.getInstance().items = null;
                    LocalDocListFragment.savedPath = null;
                }
            }

            @Override
            protected final void onPostExecute(Object result) {
                // Passes the task's result straight to handleLogoutResult, so the result is
                // expected to be a Boolean.
                handleLogoutResult((Boolean) result);
            }

            @Override
            public final void onPreExecute() {
                super.onPreExecute();
                activity.showDialog(0);
            }
        };
        ThreadPoolExecutor threadpoolexecutor = DriveConfig.threadPool;
        ContentRequest requests[] = {
            request
        };
        DriveUtils.executeTask(logoutTask,
                requests);
    }
}
