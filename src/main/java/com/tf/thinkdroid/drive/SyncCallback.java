/*
 * Turns sync service events into side menu status updates. A start shows a progress indicator. A
 * cancel shows the current time as the last sync time without saving it. A finish either reports a
 * network failure, or records and shows the sync time and then reloads the collection items.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.widget.Toast;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.sync.NetworkErrorException;
import com.tf.thinkdroid.drive.sync.SyncListener;
import com.tf.thinkdroid.drive.sync.SyncReport;
import com.tf.thinkdroid.drive.util.DriveSettings;
import com.tf.thinkdroid.drive.util.DriveUtils;

import java.util.Date;

final class SyncCallback implements SyncListener {
    final SideMenuFragment fragment;

    private Context context;

    SyncCallback(SideMenuFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onSyncStart() {
        fragment.showSyncProgress();
    }

    @Override
    public void onSyncCancel() {
        long millis = System.currentTimeMillis();
        String syncstatus = context.getString(R.string.sync_lasttime) + " : "
                + DriveUtils.formatDateTime(context, new Date(millis));
        fragment.showSyncResult(syncstatus, false);
    }

    @Override
    public void onSyncFinish(SyncReport report) {
        // Without a storage session the finish event is only logged; no status is shown and
        // nothing is saved.
        if (!StorageManager.getInstance(context).hasStorage()) {
            DriveUtils.log("SideMenuFragment", "onSyncFinished-Invalid Session");
            DriveUtils.log("SideMenuFragment", "start LoginActivity");
            return;
        }

        if (!fragment.isAdded()) {
            return;
        }

        // A cancelled sync never counts as a network failure, even with a NetworkErrorException
        // attached; it takes the branch below and saves the time.
        if (!report.cancelled && report.exception instanceof NetworkErrorException) {
            Toast.makeText(context, R.string.msg_connection_refused, Toast.LENGTH_LONG).show();
            fragment.showSyncResult(context.getString(R.string.sync_failed), false);
        } else {
            long millis = System.currentTimeMillis();

            String accountId = fragment.accountManager.getStorage().query;

            DriveSettings pref = DriveSettings.getInstance(context);
            // The last sync time is saved per account, keyed by the storage's query value.
            pref.setLastSynced(accountId, millis);
            String syncstatus = context.getString(R.string.sync_lasttime) + " : "
                    + DriveUtils.formatDateTime(context, new Date(millis));
            // The flag is true when any item failed. For example, a report with 2 failures still
            // shows the time, but with the flag set.
            if (report.getFailed() > 0) {
                fragment.showSyncResult(syncstatus, true);
            } else {
                fragment.showSyncResult(syncstatus, false);
            }

            fragment.loadCollectionItems();
        }
    }
}
