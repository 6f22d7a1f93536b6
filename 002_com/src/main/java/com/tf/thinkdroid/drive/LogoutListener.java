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

/**
 * Logout confirmation handler. It stops any running sync, then logs out on the shared pool while
 * progress dialog 0 is shown.
 */
final class LogoutListener implements DialogInterface.OnClickListener {

    final DrivePreferenceActivity activity;

    Context context;

    public LogoutListener(DrivePreferenceActivity driveprefenceactivity, Context c) {
        super();
        activity = driveprefenceactivity;
        context = c;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        DriveUtils.log("DrivePreferenceActivity", "logout");
        if (SyncManager.getInstance().isRunning()) {
            SyncManager syncmanager = SyncManager.getInstance();
            // The retry callback clears all collection data; it is set before the sync task is
            // cancelled.
            SyncCallback synccallback = new SyncCallback() {

                @Override
                public final void onRetry() {
                    CollectionProviderUtils.clearAll(context);
                }
            };
            syncmanager.retryCallback = synccallback;
            // Checked again because the sync may have finished since the first check.
            if (syncmanager.isRunning()) {
                syncmanager.syncTask.cancel(true);
            }
        }
        Context context1 = context;
        ContentRequest contentrequest = StorageManager.getInstance(
                context1).getStorage();
        // Shows dialog 0 before running and dismisses it afterwards. On success it drops the
        // cached doc list items and the saved local path.
        LogoutTask logouttask = new LogoutTask(context1) {
            @Override
            public final void handleLogoutResult(Boolean boolean1) {
                super.handleLogoutResult(boolean1);
                // The dismiss is skipped while the activity is finishing.
                if (!activity.isFinishing())
                    activity.dismissDialog(0);
                if (boolean1.booleanValue()) {
                    DocListState.getInstance().items = null;
                    LocalDocListFragment.savedPath = null;
                }
            }

            @Override
            protected final void onPostExecute(Object obj) {
                handleLogoutResult((Boolean) obj);
            }

            @Override
            public final void onPreExecute() {
                super.onPreExecute();
                activity.showDialog(0);
            }
        };
        ThreadPoolExecutor threadpoolexecutor = DriveConfig.threadPool;
        ContentRequest acontentrequest[] = {
            contentrequest
        };
        DriveUtils.executeTask(logouttask,
                acontentrequest);
    }
}
