/*
 * The callbacks a CallbackAsyncTask calls at start, on progress, on result and on cancel.
 */
package com.tf.thinkdroid.common.concurrent;

public interface TaskListener {
    public void onStart();
    public void onResult(Object param);
    public void onProgress(Object... params);
    public void onCancel();
}
