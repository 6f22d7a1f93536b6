/*
 * Shows a settings screen for clearing the app's internal and external caches, and deletes one of
 * them after the user confirms. onCreate loads the preference entries, enables each one through
 * setupPreference, and removes the template entry from the screen. A click on an enabled entry
 * goes to onPreferenceClick, which refuses while RunningApps reports an office app running.
 * Otherwise it calls showConfirmDialog, which packs key, path and message into a Bundle for
 * showDialog. onCreateDialog builds the dialog whose yes handler does the deletion, and
 * onPrepareDialog refreshes the message when that dialog is shown again.
 */
package com.tf.thinkdroid.common.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.view.MenuItem;
import android.widget.Toast;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MediaScanHelper;
import com.tf.thinkdroid.common.util.RunningApps;

import java.io.File;

/**
 * <code>CacheManagementActivity</code> shows Preference screen for clear
 * cache.
 */

@SuppressWarnings("deprecation")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CacheManagementActivity extends PreferenceActivity implements OnPreferenceClickListener {

    /**
     * enable the preference if its cache folder has something to delete.
     * 
     * @param key
     *            key of the preference.
     * @param path
     *            for checking existences
     */
    private void setupPreference(String key, String path) {
        Preference pref = findPreference(key);
        boolean isEnable = true;

        // The internal entry is always clickable, with no check that anything exists, so the path
        // argument is ignored for it.
        if (key.equals("internal_cache")) {
            pref.setOnPreferenceClickListener(this);
            return;
        } else {
            File folder = new File(path);
            // For keys other than external_cache, existence of the folder is the only test.
            isEnable = folder.exists();

            if (key.equals("external_cache")) {
                // list() returns null when the folder is missing or is not a directory, which the
                // next check treats like an empty folder.
                String[] files = folder.list();
                boolean onlyTemplate = true;

                if (files == null || files.length == 0) {
                    isEnable = false;
                    
                } else {
                    // Example: a folder holding only "template" keeps onlyTemplate true and
                    // disables the entry, while "template" plus "a.doc" enables it.
                    for (String fileName : files) {
                        if (!fileName.equals("template")) {
                            onlyTemplate = false;
                        }
                    }

                    if (onlyTemplate) {
                        isEnable = false;
                    }
                }
            }
        }

        if (isEnable) {
            pref.setEnabled(true);
            pref.setOnPreferenceClickListener(this);
        } else {
            pref.setEnabled(false);
        }
    }

    /**
     * show the confirm AlertDialog.
     * @param key by which the confirm dialog (0 = INTERNAL, 1= EXTERNAL, 2= TEMPLATE)
     */
    private void showConfirmDialog(String key, String path, Preference pref, int message) {
        // Each cache type gets its own dialog id (0 internal, 1 external, 2 template), so
        // showDialog keeps a separate managed dialog for each.
        int which = 0;

        if (!key.equals("internal_cache")) {
            if (key.equalsIgnoreCase("external_cache")) {
                which = 1;

            } else if (key.equalsIgnoreCase("template_cache")) {
                which = 2;
            }
        }

        Bundle args = new Bundle();
        args.putInt("message", message);
        args.putString("key", key);
        args.putString("path", path);
        // The preference key is stored so onCreateDialog can look the preference up again.
        args.putString("pref_key", pref.getKey());

        showDialog(which, args);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar ab;

        setTitle(R.string.cache_management);
        addPreferencesFromResource(R.xml.pref_manage_cache);

        // The empty path is unused because setupPreference returns early for the internal key.
        setupPreference("internal_cache", "");
        setupPreference("external_cache", FileUtils.getCacheDirectory());

        // The template entry is taken off the screen, so it is never shown to the user.
        Preference templatePref = findPreference("template_cache");

        if (getPreferenceScreen() != null) {
            getPreferenceScreen().removePreference(templatePref);
        }

        if ((ab = getActionBar()) != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        int msgId = args.getInt("message");
        final String path = args.getString("path");
        final String cacheType = args.getString("key");
        final Preference preference = findPreference(args.getString("pref_key"));
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                boolean isDeleted = true;
                final String prefKey = preference.getKey();

                if (cacheType.equals("internal_cache")) {
                    // For internal cache, every entry in the app's data directory is deleted.
                    File dataDir = new File(getApplicationInfo().dataDir);
                    File[] fileList = dataDir.listFiles();

                    for (int i = 0; i < fileList.length; i++) {
                        // The delete is called before the && with isDeleted, so every entry is
                        // still tried after a failure, while any one failure makes the result
                        // false.
                        isDeleted = FileUtils.deleteRecursively(fileList[i]) && isDeleted;
                    }

                    if (isDeleted) {
                        // After a full internal wipe, result code 300 goes to the caller and the
                        // activity closes, skipping the toast below.
                        setResult(300);
                        finish();
                        return;
                    }

                } else if (cacheType.equals("external_cache")) {
                    File folder = new File(path);
                    // skip the template directory to delete if it exists
                    File[] fileList = folder.listFiles();
                    if (fileList == null) {
                        // An empty array keeps the loop valid when the folder is missing.
                        fileList = new File[0];
                    }

                    for (File file : fileList) {
                        // Only an entry whose full path equals the template directory is kept.
                        if (!file.getPath().equals(FileUtils.getTemplateDirectory())) {
                            boolean fileDeleted = FileUtils.deleteRecursively(file);
                            // fileDeleted is computed on its own first, so the delete runs even
                            // after an earlier failure.
                            isDeleted = isDeleted && fileDeleted;

                            if (fileDeleted) {
                                // Only files that were actually deleted are removed from the media
                                // store.
                                MediaScanHelper.removeFromMediaStore(CacheManagementActivity.this, file);
                            }
                        }
                    }
                    
                } else if (cacheType.equals("template_cache")) {
                    File dir = new File(path);
                    isDeleted = FileUtils.deleteRecursively(dir);
                    if (isDeleted) {
                        MediaScanHelper.removeFromMediaStore(CacheManagementActivity.this, dir);
                    }
                }

                if (isDeleted) {
                    Toast.makeText(CacheManagementActivity.this, R.string.msg_delete_completed, Toast.LENGTH_SHORT).show();
                    // The entry is disabled once its cache is cleared, so it cannot be tapped
                    // again.
                    findPreference(prefKey).setEnabled(false);  //disable the preference
                } else {
                    // On failure the entry stays enabled so the user can retry.
                    Toast.makeText(CacheManagementActivity.this, R.string.msg_delete_failed, Toast.LENGTH_SHORT).show();
                }
            }
        };

        AlertDialog dialog = new AlertDialog.Builder(this)
            .setMessage(msgId)
            .setPositiveButton(R.string.yes, yesListener)
            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // do nothing
                }
            }).create();

        // Touching outside the dialog does not dismiss it, so the user must pick yes or no, or
        // press back.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean ret;

        // The action bar's up button closes the screen.
        if (id == android.R.id.home) {
            finish();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * ask for confirmation before deleting the clicked cache; always returns false.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Deletion is blocked while RunningApps reports an office app running, and a failure toast
        // is shown instead.
        if (!RunningApps.isAnyOfficeAppRunning(this)) {
            
            if (preference.getKey().equals("internal_cache")) {
                showConfirmDialog("internal_cache", "", preference, R.string.delete_confirm_internal_cache);
            } else if (preference.getKey().equals("external_cache")) {
                showConfirmDialog("external_cache", FileUtils.getCacheDirectory(), preference, R.string.confirm_deletion_des);
            } else {
                showConfirmDialog("template_cache", FileUtils.getTemplateDirectory(), preference, R.string.confirm_deletion_des);
            }
        } else {
            Toast.makeText(CacheManagementActivity.this, R.string.msg_cache_delete_fail, Toast.LENGTH_SHORT).show();
        }

        // Returning false leaves the click to the preference's default handling.
        return false;
    }

    /**
     * update the message of a reused dialog from the given arguments.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        // This runs on every showDialog, so a dialog reused for the same id shows the message from
        // the new arguments.
        int msgId = args.getInt("message");
        AlertDialog dlg = (AlertDialog) dialog;
        dlg.setMessage(getString(msgId));
    }
}
