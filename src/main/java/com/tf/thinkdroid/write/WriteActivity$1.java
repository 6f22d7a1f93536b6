/*
 * Posted to the UI thread by onFinished: it sets up the viewer's action items, hides the action
 * bar, then flags the activity initialized.
 */
package com.tf.thinkdroid.write;

final class WriteActivity$1 implements Runnable {
    
    final WriteActivity activity;
    
    WriteActivity$1(WriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.viewUi.setupActionItems();
        activity.viewUi.setActionBarVisible(false);

        WriteActivity.access$2800(activity, true);
    }

}
