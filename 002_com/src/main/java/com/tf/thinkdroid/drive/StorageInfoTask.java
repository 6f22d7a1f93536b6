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
        String s = null;
        try {
            ContentRequest contentrequest = StorageManager.getInstance(context).getStorage();
            BandwidthUsage bandwidthusage = SeltaTecDriveApi.getBandwidthUsage(contentrequest);
            StorageUsage storageusage = SeltaTecDriveApi.getStorageUsage(contentrequest);
            StringBuilder stringbuilder = new StringBuilder();
            Context context1 = context;
            String s1;
            // An "unlimited" total skips the percentage, which needs numeric quotas.
            if ("unlimited".equals(bandwidthusage.totalQuota)) {
                s1 = context1.getString(R.string.pref_cloud_storage_info_bandwidth_default) + " "
                        + context1.getString(R.string.unlimited);
            } else {
                // Used percent is 100 minus remaining/total×100. For example, remain 250 and total
                // 1000 give 75, and "###.##" formats it as "75%" with at most two decimals.
                double d1 = 100D - (Double.valueOf(bandwidthusage.remainQuota) / Double
                        .valueOf(bandwidthusage.totalQuota)) * 100D;
                DecimalFormat decimalformat = new DecimalFormat("###.##");
                DecimalFormat decimalformat1 = decimalformat;
                StringBuilder stringbuilder1 = new StringBuilder();
                String s2 = decimalformat1.format(d1) + "%";
                StringBuilder stringbuilder2 = stringbuilder1.append(s2);
                String s3 = Formatter.formatFileSize(
                        context1,
                        Long.valueOf(bandwidthusage.totalQuota).longValue());
                s1 = context1.getString(R.string.pref_cloud_storage_info_bandwidth, new Object[] {
                        stringbuilder2
                        .toString(), s3
                });
            }
            s = stringbuilder.append(s1).append("\n").toString();
            Context context2 = context;
            // Storage percent is derived from used bytes. For example, total 2000 and used 500
            // leave 1500 free, which shows as 25%.
            double d2 = (storageusage.totalQuota - storageusage.storageUsed);
            double d3 = 100D - (d2 / Double.valueOf(storageusage.totalQuota)) * 100D;
            DecimalFormat decimalformat2 = new DecimalFormat("###.##");
            DecimalFormat decimalformat3 = decimalformat2;
            StringBuilder stringbuilder3 = new StringBuilder();
            String s6 = decimalformat3.format(d3) + "%";
            StringBuilder stringbuilder4 = stringbuilder3.append(s6);
            String s7 = Formatter.formatFileSize(
                    context2,
                    Long.valueOf(storageusage.totalQuota).longValue());
            String s8 = context2.getString(R.string.pref_cloud_storage_info_disksize, new Object[] {
                    stringbuilder4
                    .toString(), s7
            });
            s = s + s8;
        } catch (SeltaTecException thinkfreeexception) {
            Context context4 = context;
            SeltaTecException exception = thinkfreeexception;
            ErrorHandler.handleError(exception, context4);
            error = thinkfreeexception;
            thinkfreeexception.printStackTrace();
        } catch (Exception exception) {
        }
        return s;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return loadStorageInfo();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String s = (String) obj;
        // Error code 1000 also shows a connection-refused toast.
        if (error != null && error.mErrorCode == 1000) {
            Context context1 = context;
            String s1 = context1.getString(R.string.msg_connection_refused);
            ToastUtil.showToast(context1, s1);
        }
        // A null result leaves the existing summary unchanged.
        if (preference != null && s != null) {
            preference.setSummary(s);
        }
    }
}
