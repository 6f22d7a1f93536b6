/*
 * Runs SendChooserActivity against a package manager seeded with two ACTION_SEND handlers for the
 * .docx MIME type. The launching intent carries only the file uri and no type, so the type on the
 * started intent must be worked out from the uri, which ends in ".docx". The adapter is expected
 * to list the save-to-SD-card entry and then the apps by label, and a row click starts a SEND
 * intent aimed at that row's component and finishes the chooser.
 */
package com.tf.thinkdroid.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Send: the chooser lists the apps that take the document's type and hands the file to the one picked. */
@RunWith(RobolectricTestRunner.class)
public class SendChooserActivityTest {

    private static final String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";

    /**
     * Builds a minimal ResolveInfo; setting nonLocalizedLabel lets loadLabel return the label with
     * no resources. The package name goes on both activityInfo and its applicationInfo.
     */
    private static ResolveInfo app(String pkg, String label) {
        ResolveInfo ri = new ResolveInfo();
        ri.nonLocalizedLabel = label;
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".SendActivity";
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = pkg;
        return ri;
    }

    @Test
    public void listsTargetsOfTheFileTypeAndHandsTheFileOn() {
        Intent send = new Intent(Intent.ACTION_SEND).setType(DOCX);
        // Both entries are registered against the same intent, that is the same action and type,
        // so one query returns both.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, app("com.example.mail", "Mail"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, app("com.example.cloud", "Cloud"));
        Uri file = Uri.fromFile(new File("/sdcard/Documents/report.docx"));

        Intent intent = new Intent().putExtra(Intent.EXTRA_STREAM, file);
        SendChooserActivity activity = Robolectric.buildActivity(SendChooserActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // The ListView is expected to be the first child of android.R.id.content, meaning it is
        // the content view itself; the cast fails if it is wrapped in another layout.
        ListView view = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        SendChooserAdapter adapter = (SendChooserAdapter) view.getAdapter();
        // "save to SD card" first, then the apps by name
        assertEquals(3, adapter.getCount());
        assertEquals(SaveToSdcardActivity.class.getName(), adapter.getIntent(0).getComponent().getClassName());
        assertEquals("com.example.cloud", adapter.getIntent(1).getComponent().getPackageName());
        // Cloud comes before Mail although Mail was registered first, so the order follows the
        // labels and not registration.
        assertEquals("com.example.mail", adapter.getIntent(2).getComponent().getPackageName());

        // Position 2 with id 2 is the Mail row, since position 0 is the save-to-SD-card entry; the
        // view argument may be null here.
        view.performItemClick(null, 2, 2);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals(DOCX, started.getType());
        assertEquals(file, started.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("com.example.mail", started.getComponent().getPackageName());
        assertTrue(activity.isFinishing());
    }
}
