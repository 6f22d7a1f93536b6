/*
 * Checks that confirming deletion of the external cache removes a file left in its tmp folder,
 * keeps the templates folder, and disables the external_cache preference. The confirmation dialog
 * is created by calling onCreateDialog directly.
 */
package com.tf.thinkdroid.common.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;

import com.tf.thinkdroid.amlite.R;

import com.tf.thinkdroid.common.util.FileUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Clearing the external cache deletes what it holds but keeps the templates folder. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagementActivityTest {

    @Test
    @SuppressWarnings("deprecation")
    public void clearingExternalCacheKeepsTemplates() throws Exception {
        // Leaves a file under cache/tmp and makes sure the templates folder exists before the
        // screen opens.
        File cache = new File(FileUtils.getCacheDirectory());
        File tmp = new File(cache, "tmp");
        tmp.mkdirs();
        File leftover = new File(tmp, "a.docx");
        leftover.createNewFile();
        File templates = new File(FileUtils.getTemplateDirectory());
        templates.mkdirs();

        CacheManagementActivity activity = Robolectric.buildActivity(CacheManagementActivity.class).setup().get();
        Preference external = activity.findPreference("external_cache");
        // The preference must start enabled so the later check shows that deletion changed it.
        assertTrue(external.isEnabled());

        // The click asks through showDialog(int, Bundle), which Robolectric does not route to
        // onCreateDialog(int, Bundle); the test builds that dialog with the same arguments.
        Bundle args = new Bundle();
        args.putInt("message", R.string.confirm_deletion_des);
        args.putString("key", "external_cache");
        args.putString("path", FileUtils.getCacheDirectory());
        args.putString("pref_key", "external_cache");
        // Builds dialog 1 with the same bundle keys the click would pass: message, key, path and
        // pref_key.
        AlertDialog dialog = (AlertDialog) activity.onCreateDialog(1, args);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive click posted to the main looper, so the deletion has happened
        // before the asserts.
        ShadowLooper.idleMainLooper();

        assertFalse(tmp.exists());
        assertTrue(templates.isDirectory());
        assertFalse(external.isEnabled());
    }
}
