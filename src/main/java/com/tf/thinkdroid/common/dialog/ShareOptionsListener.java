/*
 * Receives the OK choice as zero-based spinner positions for type and quality.
 */
package com.tf.thinkdroid.common.dialog;

import android.content.DialogInterface;

public interface ShareOptionsListener {
    public void onOk(DialogInterface dialog, int type, int quality);
}
