package com.tf.thinkdroid.tts;

import android.content.DialogInterface;

/**
 * Declining to install the voice data closes the screen.
 */
final class TtsActivity$4 implements DialogInterface.OnClickListener {

    final TtsActivity activity;

    TtsActivity$4(TtsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
