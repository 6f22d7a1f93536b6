/*
 * Runs each requested load on the worker's HandlerThread looper. The message's what goes to the
 * owner's LoadTask; a result goes to onLoaded and a thrown error to onLoadError. Around the load
 * it updates the owner's currentWhat and pendingWhats, which requestLoad and cancelPending read to
 * cancel or skip work already in progress.
 */
package com.tf.thinkdroid.show.common.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class WorkerHandler extends Handler {

    private final HandlerWorker owner;

    WorkerHandler(HandlerWorker owner, Looper looper) {
        super(looper);
        this.owner = owner;

    }

    /**
     * 요청된 Message를 처리할 때, Loader를 이용해서 로드된다.
     */
    @Override public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        Object result = null;
        final int what = msg.what;
        // Set before loading so that requestLoad sees this what as in progress and can cancel or
        // re-queue it.
        owner.currentWhat = what;

        // Read once into a local because stop() sets the owner's loader and callback to null; once
        // stopped, the message is skipped.
        final LoadTask loader = owner.loader;
        if (loader != null) {
	        Throwable error = null;
            try {
                result = loader.load(what);
            } catch (Throwable t) {
                // Any Throwable, errors included, is caught so the looper thread keeps running.
                error = t;
            }

            // A result takes precedence; a null result with no error reports nothing to the
            // callback.
            if (result != null) {
                final LoadCallback callback = owner.callback;
                if (callback != null) {
                    callback.onLoaded(what, result);
                }
            } else if (error != null) {
                final LoadCallback callback = owner.callback;
                if (callback != null) {
                    callback.onLoadError(error);
                }
            }
            
            // Integer.valueOf makes this remove(Object), so the value is removed rather than the
            // element at index what.
            owner.pendingWhats.remove(Integer.valueOf(what));
        }
        // -1 marks that nothing is being processed.
        owner.currentWhat = -1;
    }
}
