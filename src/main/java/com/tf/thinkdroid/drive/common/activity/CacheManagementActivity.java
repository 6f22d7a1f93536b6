/*
 * Settings screen for clearing two caches, internal and external, with preferences kept in the
 * OneDriveCachePrefs file. onCreate loads the entries, and setupPreference enables each one and
 * makes this activity its click handler. The external entry is enabled only if the cache directory
 * holds something besides a "template" entry. A click is refused with a toast while any office app
 * runs; otherwise a confirmation dialog starts a CacheDeleteTask for the chosen key and path.
 */
package com.tf.thinkdroid.drive.common.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.RunningApps;
import com.tf.thinkdroid.common.util.UiMessageHandler;
import com.tf.thinkdroid.drive.DriveConfig;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

public class CacheManagementActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {
    UiMessageHandler toaster;

    /**
     * The internal entry is always clickable and its path is ignored. For the external entry, a
     * missing or empty directory, or one holding only "template", disables it. A directory holding
     * "template" and one other file stays enabled.
     */
    private void setupPreference(String key, String path) {
        Preference preference = findPreference(key);
        if (key.equals("internal_cache")) {
            preference.setOnPreferenceClickListener(this);
            return;
        }
        File f = new File(path);
        boolean exists = f.exists();
        if (key.equals("external_cache")) {
            String[] files = f.list();
            if (files != null && files.length != 0) {
                exists = false;
                for (String file : files) {
                    if (!file.equals("template")) {
                        exists = true;
                    }
                }
            } else {
                exists = false;
            }
        }
        if (exists) {
            preference.setEnabled(true);
            preference.setOnPreferenceClickListener(this);
            return;
        }
        preference.setEnabled(false);
    }

    /**
     * The dialog cannot be cancelled, so the user must answer. No does nothing; yes builds the
     * task from the key, path and preference and runs it through DriveUtils.executeTask.
     */
    private void confirmDelete(final String cacheKey, final String cachePath, final Preference preference, String msg) {
        new AlertDialog.Builder(this).setMessage(msg).setCancelable(false).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                CacheDeleteTask task = new CacheDeleteTask(CacheManagementActivity.this, CacheManagementActivity.this, cacheKey, cachePath, preference);
                ThreadPoolExecutor threadPool = DriveConfig.threadPool;
                DriveUtils.executeTask(task, new Void[]{null});
            }
        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DriveUtils.setupActivity(this);
        super.onCreate(savedInstanceState);
        this.toaster = new UiMessageHandler(this);
        // Existing entries are cleared first, so loading the resource does not stack them onto
        // earlier ones.
        if (getPreferenceScreen() != null) {
            getPreferenceScreen().removeAll();
        }
        setTitle(R.string.cache_management);
        // The preference file name is set before the resource is loaded, so the entries bind to
        // that file.
        getPreferenceManager().setSharedPreferencesName("OneDriveCachePrefs");
        addPreferencesFromResource(R.xml.preferences_cache_manager);
        setupPreference("internal_cache", "");
        setupPreference("external_cache", FileUtils.getCacheDirectory());
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value;
        switch (item.getItemId()) {
            // The action bar's up arrow just closes this screen.
            case android.R.id.home:
                finish();
                value = true;
                break;
            default:
                value = super.onOptionsItemSelected(item);
                break;
        }
        return value;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Deletion is blocked while an office app runs; the method returns false in every case.
        if (!RunningApps.isAnyOfficeAppRunning(this)) {
            if (preference.getKey().equals("internal_cache")) {
                // The internal-cache message fills two placeholders, both with the app name.
                confirmDelete("internal_cache", "", preference, getString(R.string.msg_delete_confirm_internal_cache, new Object[]{getString(R.string.app_name), getString(R.string.app_name)}));
            } else if (preference.getKey().equals("external_cache")) {
                confirmDelete("external_cache", FileUtils.getCacheDirectory(), preference, getString(R.string.confirm_deletion_des));
            }
        } else {
            this.toaster.showToast(getString(R.string.msg_cache_delete_fail, new Object[]{getString(R.string.app_name)}));
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityTracker.activityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityTracker.activityStopped(this);
    }
}
