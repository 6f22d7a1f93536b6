package com.tf.thinkdroid.tts;

import android.view.View;

/**
 * The play/pause button: speaks the text again once the last reading has ended.
 */
final class TtsActivity$1 implements View.OnClickListener {

    final TtsActivity activity;

    TtsActivity$1(TtsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!this.activity.speaking && this.activity.tts != null) {
            this.activity.speak();
        }
    }
}
