package com.tf.thinkdroid.tts;

import android.view.View;

/**
 * The stop button: silences the engine and closes the screen.
 */
final class TtsActivity$2 implements View.OnClickListener {

    final TtsActivity activity;

    TtsActivity$2(TtsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.tts != null) {
            this.activity.tts.stop();
        }
        this.activity.speaking = false;
        this.activity.finish();
    }
}
