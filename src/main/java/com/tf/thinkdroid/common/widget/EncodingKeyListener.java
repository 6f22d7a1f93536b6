package com.tf.thinkdroid.common.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key on the encoding picker leaves it: the dialog closes and the listener is told.
 */
final class EncodingKeyListener implements DialogInterface.OnKeyListener {
    private final EncodingListener listener;

    EncodingKeyListener(EncodingListener listener) {
        this.listener = listener;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            listener.onCancelled();
            return true;
        }
        return false;
    }
}
