/*
 * Positive-button listener for the missing-voice-data dialog: a click sends the platform's
 * install-TTS-data intent through IntentUtils.startActivitySafely, with the owning TtsActivity as
 * the context.
 */
package com.tf.thinkdroid.tts;

import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.tf.thinkdroid.common.util.IntentUtils;

final class TtsActivity$3 implements DialogInterface.OnClickListener {
    
    final TtsActivity activity;
    
    TtsActivity$3(TtsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        IntentUtils.startActivitySafely(this.activity, intent);
    }

}
