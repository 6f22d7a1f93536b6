package com.tf.thinkdroid.common.dex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.tf.thinkdroid.common.activity.ErrorActivity;
import com.tf.thinkdroid.common.app.TFLauncherActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * First run: the secondary code is set up in the background, then the screen that asked for it
 * is started on the document and the caller gets RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class InitializeSecondaryDexActivityTest {

    @Test
    public void setsUpSecondaryCodeThenStartsTheCallback() throws Exception {
        // a fresh install in a new process: nothing copied or initialized yet
        System.clearProperty("tfm.dex.path");
        java.lang.reflect.Field initialized = com.tf.thinkdroid.common.util.AppInitializer.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // room on the card for the code (4 KB blocks: about 400 MB free)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200000, 100000, 100000);
        File doc = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "report.docx");
        Files.write(doc.toPath(), new byte[] {1});
        Intent intent = new Intent()
                .putExtra("callback_package_name", ErrorActivity.class)
                .putExtra("callback_filePath", doc.getPath());

        InitializeSecondaryDexActivity activity = Robolectric.buildActivity(InitializeSecondaryDexActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        }

        // the bundle was copied from the assets into app-private storage
        assertTrue(SecondaryDexLoader.isInstalled(activity));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", started.getType());
    }

    /** On a card with too little room the launcher's first run says so; Close ends the start without a viewer. */
    @Test
    public void tooLittleRoomOnTheCardIsSaidAndCloseEndsTheStart() throws Exception {
        System.clearProperty("tfm.dex.path");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 4 KB blocks: 40 MB free, less than the 110 MB that Android's runtime needs
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 20000, 10000, 10000);
        File doc = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "report.docx");
        Files.write(doc.toPath(), new byte[] {1});
        TFLauncherActivity launcher = Robolectric.buildActivity(TFLauncherActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(doc))).setup().get();
        ShadowActivity.IntentForResult install = shadowOf(launcher).getNextStartedActivityForResult();
        InitializeSecondaryDexActivity activity = Robolectric.buildActivity(InitializeSecondaryDexActivity.class, install.intent).setup().get();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(com.tf.thinkdroid.amlite.R.string.msg_not_enough_sdcard_space), shadowOf(alert).getTitle().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        shadowOf(launcher).receiveResult(install.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.isFinishing());
        assertFalse(SecondaryDexLoader.isInstalled(activity));
    }
}
