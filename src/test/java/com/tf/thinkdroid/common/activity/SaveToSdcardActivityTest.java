/*
 * Drives SaveToSdcardActivity under Robolectric in two modes, chosen by the launching intent: a
 * SAVE_AS action with an init_dir extra, and an ACTION_SEND with a file uri in EXTRA_STREAM. Each
 * test builds and sets up the activity, lets the main looper settle, clicks the choose-folder
 * button, then checks either the result intent or the copied file's bytes. The @Before step clears
 * the LauncherPrefs singleton by reflection, so a stored start folder is read through the current
 * test's application.
 */
package com.tf.thinkdroid.common.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.manager.LauncherPrefs;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The folder picker: "save as" hands back the chosen folder, "save to SD card" copies a shared file there. */
@RunWith(RobolectricTestRunner.class)
public class SaveToSdcardActivityTest {

    /**
     * Runs before every test and writes null into the static field named "instance";
     * getDeclaredField throws NoSuchFieldException if that field is renamed, which fails every
     * test here.
     */
    @Before
    public void forgetLauncherPrefs() throws Exception {
        // LauncherPrefs keeps the preferences of the first context it saw; each test has a new one.
        Field f = LauncherPrefs.class.getDeclaredField("instance");
        // getDeclaredField can return a non-public field, and setAccessible lets the set below
        // write it whatever its access modifier.
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * mkdirs returns false when the folder already exists; the result is ignored, so a second call
     * with the same name reuses the folder.
     */
    private static File newDir(String name) {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        dir.mkdirs();
        return dir;
    }

    /**
     * Fifty rounds of draining the main looper and sleeping 20 ms, about one second in all, so
     * work finished on other threads can post back to the main thread before the assertions run.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void saveAsIntentReturnsChosenFolder() throws Exception {
        File dir = newDir("docs");
        // The picker is expected to open on init_dir and, when the button is pressed without any
        // navigation, to return that same path as "selected_dir".
        Intent intent = new Intent("com.tf.intent.action.SAVE_AS").putExtra("init_dir", dir.getPath());
        ActivityController<SaveToSdcardActivity> c = Robolectric.buildActivity(SaveToSdcardActivity.class, intent).setup();
        settle();
        SaveToSdcardActivity activity = c.get();
        activity.findViewById(R.id.choose_folder_btn).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(dir.getPath(), shadow.getResultIntent().getStringExtra("selected_dir"));
    }

    @Test
    public void sharedFileIsCopiedIntoChosenFolder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dest = newDir("sdcard");
        File src = new File(newDir("inbox"), "report.doc");
        byte[] data = "document bytes".getBytes("UTF-8");
        Files.write(src.toPath(), data);
        // The send mode takes its start folder from this preference, not from an extra; commit
        // writes synchronously, so the value is stored before the activity is built.
        app.getSharedPreferences("ViewerLauncherPrefs", Context.MODE_PRIVATE).edit()
                .putString("sdcard_init_dir", dest.getPath()).commit();

        Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(src));
        ActivityController<SaveToSdcardActivity> c = Robolectric.buildActivity(SaveToSdcardActivity.class, intent).setup();
        settle();
        c.get().findViewById(R.id.choose_folder_btn).performClick();
        // A second settle is needed because the copy is checked only after the click's work has
        // had time to finish.
        settle();

        // The copy keeps the source's name "report.doc" and must match the source byte for byte.
        File copy = new File(dest, "report.doc");
        assertTrue(copy.isFile());
        assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
        assertTrue(c.get().isFinishing());
    }
}
