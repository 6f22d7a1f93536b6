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

/**
 * Fetches bandwidth and storage usage in the background and shows them as the preference summary:
 * the bandwidth line, a newline, then the disk line.
 */
final class StorageInfoTask extends AsyncTask {

    final DrivePreferenceActivity outer;

    private SeltaTecException error;

    private Context context;

    private Preference preference;

    public StorageInfoTask(DrivePreferenceActivity driveprefenceactivity, Context c, Preference p) {
        super();
        outer = driveprefenceactivity;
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
            ContentRequest contentrequest = StorageManager.getInstance(context).getStorage();
            BandwidthUsage bandwidthusage = SeltaTecDriveApi.getBandwidthUsage(contentrequest);
            StorageUsage storageusage = SeltaTecDriveApi.getStorageUsage(contentrequest);
            StringBuilder stringbuilder = new StringBuilder();
            String bandwidthLine;
            // An "unlimited" total skips the percentage, which needs numeric quotas.
            if ("unlimited".equals(bandwidthusage.totalQuota)) {
                bandwidthLine = context.getString(R.string.pref_cloud_storage_info_bandwidth_default) + " "
                        + context.getString(R.string.unlimited);
            } else {
                // Used percent is 100 minus remaining/total×100. For example, remain 250 and total
                // 1000 give 75, and "###.##" formats it as "75%" with at most two decimals.
                double usedPercent = 100D - (Double.valueOf(bandwidthusage.remainQuota) / Double
                        .valueOf(bandwidthusage.totalQuota)) * 100D;
                DecimalFormat decimalformat = new DecimalFormat("###.##");
                StringBuilder stringbuilder1 = new StringBuilder();
                String percentText = decimalformat.format(usedPercent) + "%";
                StringBuilder stringbuilder2 = stringbuilder1.append(percentText);
                String totalSize = Formatter.formatFileSize(
                        context,
                        Long.valueOf(bandwidthusage.totalQuota).longValue());
                bandwidthLine = context.getString(R.string.pref_cloud_storage_info_bandwidth, new Object[] {
                        stringbuilder2
                        .toString(), totalSize
                });
            }
            info = stringbuilder.append(bandwidthLine).append("\n").toString();
            // Storage percent is derived from used bytes. For example, total 2000 and used 500
            // leave 1500 free, which shows as 25%.
            double freeBytes = (storageusage.totalQuota - storageusage.storageUsed);
            double usedPercent = 100D - (freeBytes / Double.valueOf(storageusage.totalQuota)) * 100D;
            DecimalFormat decimalformat2 = new DecimalFormat("###.##");
            StringBuilder stringbuilder3 = new StringBuilder();
            String percentText = decimalformat2.format(usedPercent) + "%";
            StringBuilder stringbuilder4 = stringbuilder3.append(percentText);
            String totalSize = Formatter.formatFileSize(
                    context,
                    Long.valueOf(storageusage.totalQuota).longValue());
            String storageLine = context.getString(R.string.pref_cloud_storage_info_disksize, new Object[] {
                    stringbuilder4
                    .toString(), totalSize
            });
            info = info + storageLine;
        } catch (SeltaTecException thinkfreeexception) {
            ErrorHandler.handleError(thinkfreeexception, context);
            error = thinkfreeexception;
            thinkfreeexception.printStackTrace();
        } catch (Exception exception) {
        }
        return info;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return loadStorageInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String info = (String) result;
        // Error code 1000 also shows a connection-refused toast.
        if (error != null && error.mErrorCode == 1000) {
            ToastUtil.showToast(context, context.getString(R.string.msg_connection_refused));
        }
        // A null result leaves the existing summary unchanged.
        if (preference != null && info != null) {
            preference.setSummary(info);
        }
    }
}
