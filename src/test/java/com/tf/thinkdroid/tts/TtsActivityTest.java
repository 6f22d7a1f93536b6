package com.tf.thinkdroid.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Read aloud: once the engine reports its voice data present, the screen speaks the text it was given. */
@RunWith(RobolectricTestRunner.class)
public class TtsActivityTest {

    @Test
    public void speaksGivenTextInGivenLanguage() {
        Intent intent = new Intent().putExtra("text", "Quarterly results").putExtra("language", "en").putExtra("country", "GB");
        TtsActivity activity = Robolectric.buildActivity(TtsActivity.class, intent).setup().get();

        // the screen asked the engine to check its voice data; the engine answers "present"
        Intent check = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        activity.onActivityResult(0, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        ShadowLooper.idleMainLooper();

        ShadowTextToSpeech tts = shadowOf(activity.tts);
        assertEquals("Quarterly results", tts.getLastSpokenText());
        assertEquals(new Locale("en", "GB"), tts.getCurrentLanguage());
        assertTrue(activity.speaking);
        assertFalse(activity.findViewById(R.id.pause).isEnabled());
    }
}
