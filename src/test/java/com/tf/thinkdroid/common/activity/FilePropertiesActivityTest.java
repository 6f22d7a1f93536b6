package com.tf.thinkdroid.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.AndroidUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** File properties: the screen shows the file's name, location, size and date. */
@RunWith(RobolectricTestRunner.class)
public class FilePropertiesActivityTest {

    @Test
    public void showsNameSizeAndDateOfAFile() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File file = new File(dir, "notes.txt");
        Files.write(file.toPath(), new byte[1500]);
        file.setLastModified(1700000000000L);

        Intent intent = new Intent("com.tf.intent.action.VIEW_PROPERTIES", Uri.fromFile(file)).putExtra("filename", "notes.txt");
        FilePropertiesActivity activity = Robolectric.buildActivity(FilePropertiesActivity.class, intent).setup().get();
        for (int i = 0; i < 50 && activity.listView.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(activity.getTitle().toString().endsWith(" - notes.txt"));
        Map<String, String> shown = new HashMap<String, String>();
        for (int i = 0; i < activity.listView.getAdapter().getCount(); i++) {
            PropertyItem item = (PropertyItem) activity.listView.getAdapter().getItem(i);
            shown.put(activity.getString(item.labelId), String.valueOf(item.value));
        }
        assertEquals(Formatter.formatFileSize(activity, 1500), shown.get(activity.getString(R.string.fileprop_filesize)));
        assertEquals(AndroidUtils.formatDateTime(activity, new Date(1700000000000L)),
                shown.get(activity.getString(R.string.fileprop_lastmodified)));
        assertTrue(shown.containsKey(activity.getString(R.string.fileprop_location)));
    }
}
