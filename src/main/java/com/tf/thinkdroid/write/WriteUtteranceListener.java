package com.tf.thinkdroid.write;

import android.speech.tts.TextToSpeech;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.write.viewer.ui.ViewerControls;

/**
 * Ends read aloud when the engine has spoken the text: the stop button of the TTS bar goes away.
 */
final class WriteUtteranceListener implements TextToSpeech.OnUtteranceCompletedListener {

    final WriteActivity activity;

    WriteUtteranceListener(WriteActivity activity, byte unused) {
        this.activity = activity;
    }

    public final void onUtteranceCompleted(String utteranceId) {
        activity.stopSpeakingState();
        ViewerControls viewUi = activity.getViewUi();
        if (viewUi != null) {
            viewUi.setViewVisibilityDelayed(R.id.ttsLayout, false);
        }
    }
}
