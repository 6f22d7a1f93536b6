/*
 * Runs on the UI thread after FolderSizeThread has stored a size. It calls
 * FilePropertiesActivity.notifyAdapter only while the activity is not finishing and its listView
 * exists, so a size computed after the screen closed causes no refresh.
 */
package com.tf.thinkdroid.common.activity;

final class FolderSizeReporter implements Runnable {
    
    final FolderSizeThread thread;
    
    FolderSizeReporter(FolderSizeThread thread){
        this.thread = thread;
    }

    @Override
    public final void run() {
        if (!thread.activity.isFinishing() && thread.activity.listView != null) {
            FilePropertiesActivity.notifyAdapter(thread.activity.listView);
        }
    }
}
