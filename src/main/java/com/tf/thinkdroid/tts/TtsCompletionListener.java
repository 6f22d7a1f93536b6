package com.tf.thinkdroid.tts;

import android.speech.tts.TextToSpeech;

/**
 * When the text has been read, the controls come back on the UI thread.
 */
final class TtsCompletionListener implements TextToSpeech.OnUtteranceCompletedListener {

    final TtsActivity activity;

    TtsCompletionListener(TtsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUtteranceCompleted(String utteranceId) {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.speaking = false;
                activity.setControlsEnabled(true);
            }
        });
    }
}
