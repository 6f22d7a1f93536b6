package com.tf.thinkdroid.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about screens open with their texts. */
@RunWith(RobolectricTestRunner.class)
public class AboutScreensTest {

    @Test
    public void aboutShowsProductVersionAndLinks() {
        Intent intent = new Intent().putExtra("product", "Viewer").putExtra("copyright", "(c) Test");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();

        assertEquals("Viewer", activity.getTitle().toString());
        assertEquals(activity.getString(R.string.label_product, "Viewer"), text(activity, R.id.label_product));
        assertEquals(true, text(activity, R.id.label_copyright).endsWith("\n(c) Test"));
        assertEquals(activity.getString(R.string.txt_help), text(activity, R.id.about_link_help).toString());
    }

    @Test
    public void viewerAboutShowsBuildNumber() {
        ViewerAboutActivity activity = Robolectric.buildActivity(ViewerAboutActivity.class).setup().get();
        assertNotNull(activity.findPreference("build_num").getSummary());
    }

    /**
     * Reads the text of the TextView with the given id.
     */
    private static String text(AboutActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
