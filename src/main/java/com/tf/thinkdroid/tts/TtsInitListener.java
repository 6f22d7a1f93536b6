/*
 * Bridges the text-to-speech engine's init callback to its activity: a successful start makes the
 * activity speak, and any other status closes it.
 */
package com.tf.thinkdroid.tts;

import android.speech.tts.TextToSpeech;

/**
 * Starts reading once the engine is ready.
 */
final class TtsInitListener implements TextToSpeech.OnInitListener {

    final TtsActivity activity;

    TtsInitListener(TtsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            this.activity.speak();
        } else {
            this.activity.finish();
        }
    }
}
