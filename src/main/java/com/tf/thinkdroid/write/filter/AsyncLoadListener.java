package com.tf.thinkdroid.write.filter;

import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.write.filter.im.async.CompletionJob;
import com.tf.write.filter.im.async.RepaintJob;

/**
 * Follows an import that goes on after the document was handed to the viewer: content added by
 * an async job is laid out again, and the end of the import sets up the viewer's actions.
 */
final class AsyncLoadListener implements RepaintJob.Listener, CompletionJob.Listener {

    private final WriteActivity activity;

    AsyncLoadListener(WriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void repaint(int first, int second) {
        final AndroidRootView view = activity.getRootView();
        if (view == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                view.requestRelayout(false);
            }
        });
    }

    @Override
    public void completed(Object document) {
        if (activity.isFinishing() || document != activity.getDocument2()) {
            return;
        }
        final AndroidRootView view = activity.getRootView();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (view != null) {
                    view.requestRelayout(false);
                }
                // an async load gets no ViewRefreshTask, so the viewer's actions are set up here
                activity.onRelease();
            }
        });
    }
}
