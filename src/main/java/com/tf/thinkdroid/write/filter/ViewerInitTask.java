/*
 * Creates the blocking dialog on the UI thread and stores it in the loader's volatile viewerUi
 * field, which createSettings polls until it is non-null.
 */
package com.tf.thinkdroid.write.filter;

import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.ui.BlockingDialog;

/**
 * Create viewer dialog
 */
final class ViewerInitTask implements Runnable {
    final WriteLoaderFilter outer;
    final WriteActivity activity;
    ViewerInitTask(WriteLoaderFilter outer, WriteActivity activity) {
        this.outer = outer;
        this.activity = activity;
    }
    
    public final void run() {
        outer.viewerUi = new BlockingDialog(activity, activity.getHandler());
    }
}
