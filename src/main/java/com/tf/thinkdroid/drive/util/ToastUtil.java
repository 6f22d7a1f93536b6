/*
 * Shows a short toast only for a non-null context and a non-empty message; any exception from
 * building or showing it is swallowed so callers keep running.
 */
package com.tf.thinkdroid.drive.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    static String TAG = ToastUtil.class.getSimpleName();
    /**
     * Wrap Toast to prevent crash.
     *
     * @param context
     * @param message
     */
    public static void showToast(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }
    }
}
