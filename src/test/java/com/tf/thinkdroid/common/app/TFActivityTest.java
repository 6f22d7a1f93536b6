/*
 * Subclasses TFActivity as a minimal Viewer that loads the error_activity layout, leaves document
 * setup empty, and counts calls to isAutoSaveEnabled. The tests open it on a file written under
 * the app's external files folder with storage reported as mounted. One fires the first scheduled
 * alarm and expects more auto-save checks, one reports storage removed and expects a start for
 * result with request code 4097, and one starts speaking, completes TextToSpeech init by hand and
 * expects the text to be spoken.
 */
package com.tf.thinkdroid.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.tf.thinkdroid.amlite.R;
import android.speech.tts.TextToSpeech;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The viewer base screen: the auto-save idle alarm reaches it, and read aloud speaks through the
 * platform's TextToSpeech.
 */
@RunWith(RobolectricTestRunner.class)
public class TFActivityTest {

    /** A viewer with no document that counts the auto-save checks the idle alarm causes. */
    public static class Viewer extends TFActivity {
        /**
         * The count goes up on each isAutoSaveEnabled call; the test compares values before and
         * after the alarm, so calls made during setup do not affect the result.
         */
        int autoSaveChecks;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            initActivity(savedInstanceState, R.layout.error_activity, false);
        }

        protected void initDocument() {
        }

        protected void initDocumentView() {
        }

        public int getId() {
            return 2;
        }

        public String getName() {
            return "viewer";
        }

        @Override
        public boolean isAutoSaveEnabled() {
            autoSaveChecks++;
            return true;
        }
    }

    /** The viewer opened on a document, as the launcher starts it. */
    private static Viewer open() throws Exception {
        // The storage state is set before the activity is built, so it applies throughout setup.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File doc = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "notes.txt");
        Files.write(doc.toPath(), "Chapter one".getBytes("UTF-8"));
        return Robolectric.buildActivity(Viewer.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(doc))).setup().get();
    }

    @Test
    public void idleAlarmReachesTheViewer() throws Exception {
        Viewer viewer = open();
        int before = viewer.autoSaveChecks;

        ShadowAlarmManager alarms = shadowOf((AlarmManager) viewer.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm idle = alarms.getNextScheduledAlarm();
        // The idle alarm must be set for now or later, not for a time already past.
        assertTrue(idle.triggerAtTime >= System.currentTimeMillis());
        // Sending the operation delivers the alarm's intent, and draining the looper lets the
        // viewer react before the count is read.
        idle.operation.send();
        ShadowLooper.idleMainLooper();

        assertTrue(viewer.autoSaveChecks > before);
    }

    @Test
    public void missingStorageShowsTheErrorScreen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // The write permission is granted, so the test covers the removed storage and not a
        // missing permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After setup the activity is also paused before the started activity is read.
        Viewer viewer = Robolectric.buildActivity(Viewer.class, new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/notes.txt"))).setup().pause().get();

        assertEquals(4097, shadowOf(viewer).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void readAloudSpeaksTheText() throws Exception {
        Viewer viewer = open();
        viewer.startSpeaking("Chapter one");
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow does not call the init listener by itself; calling onInit with SUCCESS lets
        // text passed to startSpeaking before init be spoken once the looper is drained.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ShadowLooper.idleMainLooper();

        assertEquals("Chapter one", shadowOf(tts).getLastSpokenText());
    }
}
