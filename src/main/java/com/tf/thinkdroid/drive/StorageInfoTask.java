/*
 * Fetches bandwidth and storage usage in the background, then on the UI thread writes them as a
 * two-line summary on a preference. Each line shows the percentage used and the total size. A
 * failure leaves the summary unchanged unless the bandwidth line was already built, and error code
 * 1000 also shows a connection-refused toast.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.Preference;
import android.text.format.Formatter;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.BandwidthUsage;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.data.StorageUsage;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.ErrorHandler;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.ToastUtil;

import java.text.DecimalFormat;

final class StorageInfoTask extends AsyncTask {

    final DrivePreferenceActivity outer;

    /**
     * Set by loadStorageInfo on the worker thread and read afterwards in onPostExecute.
     */
    private SeltaTecException error;

    private Context context;

    private Preference preference;

    public StorageInfoTask(DrivePreferenceActivity activity, Context c, Preference p) {
        super();
        outer = activity;
        context = c;
        preference = p;
    }

    /**
     * Returns null if a failure happens before the bandwidth line is built, and only that line if
     * a failure happens after it. A SeltaTecException is also kept in error and passed to
     * ErrorHandler.
     */
    private String loadStorageInfo() {
        String info = null;
        try {
            ContentRequest request = StorageManager.getInstance(context).getStorage();
            BandwidthUsage bandwidthUsage = SeltaTecDriveApi.getBandwidthUsage(request);
            StorageUsage storageUsage = SeltaTecDriveApi.getStorageUsage(request);
            StringBuilder infoBuilder = new StringBuilder();
            String bandwidthLine;
            // totalQuota is a string here; the literal "unlimited" replaces the percentage and
            // size with the unlimited text.
            if ("unlimited".equals(bandwidthUsage.totalQuota)) {
                bandwidthLine = context.getString(R.string.pref_cloud_storage_info_bandwidth_default) + " "
                        + context.getString(R.string.unlimited);
            } else {
                // The used share is 100 minus the remaining share: remainQuota "250" of totalQuota
                // "1000" gives 100 - 25 = 75, shown as "75%".
                double usedPercent = 100D - (Double.valueOf(bandwidthUsage.remainQuota) / Double
                        .valueOf(bandwidthUsage.totalQuota)) * 100D;
                // "###.##" keeps at most two decimals, so 33.3333 becomes "33.33" and 75.0 becomes
                // "75".
                DecimalFormat percentFormat = new DecimalFormat("###.##");
                StringBuilder percentBuilder = new StringBuilder();
                String percentText = percentFormat.format(usedPercent) + "%";
                percentBuilder.append(percentText);
                // Quotas that are not numbers throw NumberFormatException here or above, and the
                // generic catch swallows it.
                String totalSize = Formatter.formatFileSize(
                        context,
                        Long.valueOf(bandwidthUsage.totalQuota).longValue());
                bandwidthLine = context.getString(R.string.pref_cloud_storage_info_bandwidth, new Object[] {
                        percentBuilder
                        .toString(), totalSize
                });
            }
            info = infoBuilder.append(bandwidthLine).append("\n").toString();
            // Free bytes are total minus used, so the result equals used/total; 500 used of 2000
            // gives 100 - 75 = 25%.
            double freeBytes = (storageUsage.totalQuota - storageUsage.storageUsed);
            double usedPercent = 100D - (freeBytes / Double.valueOf(storageUsage.totalQuota)) * 100D;
            DecimalFormat percentFormat = new DecimalFormat("###.##");
            StringBuilder percentBuilder = new StringBuilder();
            String percentText = percentFormat.format(usedPercent) + "%";
            percentBuilder.append(percentText);
            String totalSize = Formatter.formatFileSize(
                    context,
                    Long.valueOf(storageUsage.totalQuota).longValue());
            String storageLine = context.getString(R.string.pref_cloud_storage_info_disksize, new Object[] {
                    percentBuilder
                    .toString(), totalSize
            });
            info = info + storageLine;
        } catch (SeltaTecException e) {
            ErrorHandler.handleError(e, context);
            error = e;
            e.printStackTrace();
        } catch (Exception exception) {
        }
        return info;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return loadStorageInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String info = (String) result;
        // Only error code 1000 gets the toast; other codes were already passed to ErrorHandler.
        if (error != null && error.mErrorCode == 1000) {
            ToastUtil.showToast(context, context.getString(R.string.msg_connection_refused));
        }
        // A null result leaves the existing summary in place.
        if (preference != null && info != null) {
            preference.setSummary(info);
        }
    }
}
