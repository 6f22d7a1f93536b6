/*
 * Drives TtsActivity through its startup under Robolectric. A fake engine is registered to answer
 * the voice data check, and the activity is started with text, language and country extras. The
 * check is then answered with CHECK_VOICE_DATA_PASS and the engine's init listener is fired with
 * SUCCESS. Both tests then read the spoken text and locale from the shadow engine. One uses a
 * locale registered as available; the other uses an unknown locale and expects Locale.US.
 */
package com.tf.thinkdroid.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Read aloud: once the engine reports its voice data present, the screen speaks the text it was given. */
@RunWith(RobolectricTestRunner.class)
public class TtsActivityTest {

    private static TtsActivity readAloud(String text, String language, String country) {
        // a speech engine is installed: it answers the voice data check
        ResolveInfo engine = new ResolveInfo();
        engine.activityInfo = new ActivityInfo();
        engine.activityInfo.packageName = "com.example.tts";
        engine.activityInfo.name = "com.example.tts.CheckVoiceData";
        // This registers the engine with the shadow package manager, so an ACTION_CHECK_TTS_DATA
        // intent resolves to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), engine);

        Intent intent = new Intent().putExtra("text", text).putExtra("language", language).putExtra("country", country);
        TtsActivity activity = Robolectric.buildActivity(TtsActivity.class, intent).setup().get();

        // the screen asked the engine to check its voice data; the engine answers "present"
        Intent check = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The first activity started for a result must be the voice data check; any other request
        // fails here.
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        // The voice data answer is delivered first, so that activity.tts can be reached for its
        // shadow on the next line.
        activity.onActivityResult(0, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        // The test fires the init listener by hand; idling the main looper then runs posted work
        // before the assertions read the shadow.
        shadowOf(activity.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void speaksGivenTextInGivenLanguage() {
        // en_GB is registered as available before the start, so the requested locale is accepted.
        // The other test registers nothing.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "GB"));
        TtsActivity activity = readAloud("Quarterly results", "en", "GB");

        ShadowTextToSpeech tts = shadowOf(activity.tts);
        assertEquals("Quarterly results", tts.getLastSpokenText());
        assertEquals(new Locale("en", "GB"), tts.getCurrentLanguage());
        // Robolectric's engine finishes at once: the completion brings the controls back
        assertFalse(activity.speaking);
        assertTrue(activity.findViewById(R.id.pause).isEnabled());
    }

    @Test
    public void unsupportedLanguageFallsBackToUsEnglish() {
        // "xx"/"YY" was never registered as available, so the language ends at Locale.US.
        TtsActivity activity = readAloud("Bonjour", "xx", "YY");

        ShadowTextToSpeech tts = shadowOf(activity.tts);
        assertEquals("Bonjour", tts.getLastSpokenText());
        assertEquals(Locale.US, tts.getCurrentLanguage());
    }
}
