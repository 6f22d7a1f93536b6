/*
 * Launches the error screen and the out-of-memory screen with intent extras and checks their
 * titles, texts and OK buttons. The error screen shows the "title" and "message" extras. The
 * out-of-memory screen shows its own message and hides OK unless "fatal" is false, in which case
 * clicking OK finishes it.
 */
package com.tf.thinkdroid.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The error and out-of-memory screens show the title and message they are given. */
@RunWith(RobolectricTestRunner.class)
public class ErrorScreensTest {

    @Test
    public void errorScreenShowsTitleAndMessage() {
        Intent intent = new Intent().putExtra("title", "Open failed").putExtra("message", "The file is damaged.");
        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();

        assertEquals("Open failed", activity.getTitle().toString());
        assertEquals("The file is damaged.", ((TextView) activity.findViewById(R.id.label_err_msg)).getText().toString());
        // Clicking OK must finish the activity.
        activity.findViewById(R.id.err_ok_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fatalOutOfMemoryHidesOkAndShowsMessage() {
        // No "fatal" extra is given, and the screen hides OK; the message comes from the app's own
        // resource, not from the intent.
        Intent intent = new Intent().putExtra("title", "Calc");
        OutOfMemoryActivity activity = Robolectric.buildActivity(OutOfMemoryActivity.class, intent).setup().get();

        assertEquals("Calc", activity.getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.err_oom_ok_button).getVisibility());
        assertEquals(activity.getString(R.string.msg_not_enough_memory),
                ((TextView) activity.findViewById(R.id.label_oom_err_msg)).getText().toString());
    }

    @Test
    public void nonFatalOutOfMemoryKeepsOkThatCloses() {
        // With "fatal" set to false, OK stays visible and closes the screen.
        Intent intent = new Intent().putExtra("fatal", false);
        OutOfMemoryActivity activity = Robolectric.buildActivity(OutOfMemoryActivity.class, intent).setup().get();

        View ok = activity.findViewById(R.id.err_oom_ok_button);
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        assertTrue(activity.isFinishing());
    }
}
