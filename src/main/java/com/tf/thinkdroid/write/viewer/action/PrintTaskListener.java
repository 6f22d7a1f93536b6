/*
 * Watches the print task. When the task finishes or is cancelled, it clears the owner's printTask
 * reference. It shows an error toast on cancel, or when the result is a Throwable.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.widget.Toast;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.concurrent.EmptyTaskListener;
import com.tf.thinkdroid.write.WriteActivity;

final class PrintTaskListener extends EmptyTaskListener {
    final PrintAction owner;
    private final String filePath;

    PrintTaskListener(PrintAction printAction, String str) {
        this.owner = printAction;
        this.filePath = str;
    }

    public void onStart() {
    }

    @Override
    public void onResult(Object result) {
        // Cleared before any feedback is shown, so the owner stops referring to the finished task.
        this.owner.printTask = null;
        WriteActivity activity = this.owner.getWriteActivity();
        // Any result that is not a Throwable, including null, counts as success and shows nothing.
        if (result instanceof Throwable) {
            Toast.makeText(activity, R.string.msg_print_error, Toast.LENGTH_SHORT).show();
        }
    }

    public void onProgress(Object[] values) {
    }

    public void onCancel() {
        this.owner.printTask = null;
        Toast.makeText(this.owner.getWriteActivity(), R.string.msg_print_error, Toast.LENGTH_SHORT).show();
    }
}
