/*
 * Started service that begins a sync through the shared SyncManager and shows a notification while
 * the sync runs. onCreate gets the NotificationManager and registers this service as a sync
 * listener, and onDestroy removes it. Each onStart call that carries an intent calls startSync.
 * onSyncStart posts the notification, and onSyncFinish, onSyncCancel and onDestroy cancel it, all
 * under the same id.
 */
package com.tf.thinkdroid.drive.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.StorageManager;
import com.tf.thinkdroid.drive.sync.SyncManager;
import com.tf.thinkdroid.drive.sync.SyncReport;
import com.tf.thinkdroid.drive.sync.SyncListener;
import com.tf.thinkdroid.drive.util.DriveUtils;

public class DriveSyncService extends Service implements SyncListener {

    private static final String logTag = DriveSyncService.class.getSimpleName();

    /**
     * Every notify and cancel uses this id, which stays 0, so a new sync start replaces the
     * existing notification instead of adding a second one.
     */
    private static int notificationId = 0;

    private NotificationManager notificationManager;

    public static void startIfEnabled(Context context) {
        // The service starts only when StorageManager reports storage. The explicit class and
        // setPackage keep the intent within this application.
        if (StorageManager.getInstance(context).hasStorage()) {
            Intent i = new Intent(context, DriveSyncService.class);
            i.setPackage(context.getPackageName());
            context.startService(i);
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.tf.thinkdroid.drive.sync.SyncStateChangeListener#onSyncStart()
     */
    @Override
    public final void onSyncStart() {
        DriveUtils.log(logTag, "onSyncStarted");
        // The notification is built with the older constructor and setLatestEventInfo API, shows
        // the system sync icon, and is timestamped at the moment the sync starts.
        Notification notification = new Notification(android.R.drawable.stat_notify_sync, getString(R.string.sync), System.currentTimeMillis());
        Intent intent = new Intent();
        // The content intent wraps an empty Intent; FLAG_UPDATE_CURRENT reuses any existing
        // PendingIntent with request code 0 and updates its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(this, getString(R.string.sync), getString(R.string.synchronizing), contentIntent);
        // notificationManager is set in onCreate, so this callback depends on the listener being
        // registered only after that assignment.
        notificationManager.notify(notificationId, notification);
    }

    /*
     * (non-Javadoc)
     * @see com.tf.thinkdroid.drive.sync.SyncStateChangeListener#onSyncFinish(com.tf.thinkdroid.drive.sync.SyncResult)
     */
    @Override
    public final void onSyncFinish(SyncReport syncResult) {
        DriveUtils.log(logTag, "onSyncFinished");
        // Cancelling the shared id removes the notification posted by onSyncStart.
        notificationManager.cancel(notificationId);
    }

    /*
     * (non-Javadoc)
     * @see com.tf.thinkdroid.drive.sync.SyncStateChangeListener#onSyncCancel()
     */
    @Override
    public final void onSyncCancel() {
        DriveUtils.log(logTag, "onSyncCancelled");
        notificationManager.cancel(notificationId);
    }


    /*
     * (non-Javadoc)
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so this service can only be started.
        return null;
    }


    /*
     * (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
        DriveUtils.log(logTag, "onCreate(" + this + ")");

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // add SyncStateChangeListener
        SyncManager.getInstance().addListener(this);
    }


    /*
     * (non-Javadoc)
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DriveUtils.log(logTag, "onDestroy");

        SyncManager.getInstance().removeListener(this);

        // This cancel also clears the notification if the service is destroyed in the middle of a
        // sync.
        notificationManager.cancel(notificationId);
    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        DriveUtils.log(logTag, "onStart");
        // The intent can be null when the system restarts the service after its process was
        // killed, and in that case no sync is started.
        if (intent != null) {
            SyncManager.getInstance().startSync(getApplicationContext());
        }
    }
}
