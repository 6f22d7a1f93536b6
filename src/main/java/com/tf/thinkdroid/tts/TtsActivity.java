/*
 * Speaks text handed in by the starting intent. onCreate wires the pause and stop buttons and asks
 * the platform to check its voice data with request code 0. onActivityResult then either creates
 * the TextToSpeech engine with a TtsInitListener or shows dialog 0. That dialog's positive button
 * opens the voice data installer, and its negative button is handled by TtsActivity$4. speak reads
 * the language, country and text extras, picks a locale, dims the controls and starts the
 * utterance, whose end goes to TtsCompletionListener. The engine is stopped and shut down on Back
 * and in onDestroy.
 */
package com.tf.thinkdroid.tts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.tf.thinkdroid.common.util.IntentUtils;

import java.util.HashMap;
import java.util.Locale;

public class TtsActivity extends Activity {
    /**
     * Both filters multiply the image colours: gray dims the pause button and cyan tints the icon
     * while the controls are disabled.
     */
    private static final PorterDuffColorFilter grayFilter =
        new PorterDuffColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
    private static final PorterDuffColorFilter cyanFilter =
        new PorterDuffColorFilter(0xFF00FFFF, PorterDuff.Mode.MULTIPLY);

    /**
     * Null until the voice data check passes in onActivityResult, which is why the cleanup paths
     * test it.
     */
    TextToSpeech tts;
    
    boolean speaking = false;

    // asks the engine to check its voice data; the answer arrives in onActivityResult
    static void checkVoiceData(TtsActivity activity) {
        Intent intent = new Intent();
        intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        IntentUtils.startActivityForResultSafely(activity, intent, 0);
    }
    
    /**
     * Requires tts to exist, since it is dereferenced without a check. A locale the engine reports
     * as unsupported or lacking data falls back to US English; any other availability answer keeps
     * the requested locale.
     */
    final void speak() {
        setControlsEnabled(false);
        Intent intent = this.getIntent();
        String lang = intent.getStringExtra("language");
        String country = intent.getStringExtra("country");
        String text = intent.getStringExtra("text");
        // Absent extras become empty strings, so the Locale constructor never receives null.
        if (lang == null) {
            lang = "";
        }
        if (country == null) {
            country = "";
        }
        Locale locale = new Locale(lang, country);
        int result = tts.isLanguageAvailable(locale);
        if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
            tts.setLanguage(Locale.US);
        } else {
            tts.setLanguage(locale);
        }
        HashMap<String,String> params = new HashMap<String, String>(1); 
        // The utterance id is set because the platform reports completion to an
        // OnUtteranceCompletedListener only for utterances that carry one.
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "myID");
        speaking = true;
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
        tts.setOnUtteranceCompletedListener(new TtsCompletionListener(this));
    }

    /**
     * Disabling also greys the pause button and tints the icon, and enabling removes both filters;
     * the stop button is not touched.
     */
    final void setControlsEnabled(boolean enabled) {
        ImageButton pause = (ImageButton) findViewById(R.id.pause);
        pause.setEnabled(enabled);
        if (enabled) {
            pause.clearColorFilter();
        } else {
            pause.setColorFilter(grayFilter);
        }
        ImageView icon = (ImageView) findViewById(R.id.icon);
        if (enabled) {
            icon.clearColorFilter();
        } else {
            icon.setColorFilter(cyanFilter);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the voice data check started in checkVoiceData.
        if (requestCode == 0) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // Engine setup completes asynchronously, and TtsInitListener receives its
                // initialization result.
                tts = new TextToSpeech(this, new TtsInitListener(this));
            } else {
                showDialog(0);
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tts);
        ((ImageButton) findViewById(R.id.pause)).setOnClickListener(new TtsActivity$1(this));
        ((ImageButton) findViewById(R.id.stop)).setOnClickListener(new TtsActivity$2(this));
        checkVoiceData(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 0 is built; any other id yields null.
        if (id == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.tts_missing_title);
            builder.setMessage(R.string.tts_missing_message);
            builder.setPositiveButton(R.string.tts_picker_dialog_ok, new TtsActivity$3(this));
            builder.setNegativeButton(R.string.tts_picker_dialog_cancel, new TtsActivity$4(this));
            return builder.create();
        }
        return null;
    }
    
    @Override
    protected void onDestroy() {
        // The engine exists only if the voice data check passed.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops speech and releases the engine before the key is passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK && tts != null) {
            tts.stop();
            tts.shutdown();
        }
        return super.onKeyDown(keyCode, event);
    }
}
