/*
 * Prints the open document in one of two ways: it hands the caller's intent to another activity,
 * or it runs a background PrintTask over every laid-out page. print reads the file path and import
 * filter from the document's context to choose the route. It sets the printTask field only after
 * the task starts. The two listeners get this action and filePath.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.content.Intent;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.util.MediaTypes;
import com.tf.thinkdroid.common.util.PurchaseDialog;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.PrintTask;

public final class PrintAction extends WriteAction {
    PrintTask printTask;
    protected Intent intent;
    protected String filePath;

    protected PrintAction() {
        super(null, 0);
    }

    public PrintAction(WriteActivity activity, int actionId) {
        super(activity, actionId);
    }

    /**
     * Ignores params and shows the purchase dialog with argument 2 instead of printing.
     */
    protected void execute(PropertyMap params) {
        WriteActivity activity = getWriteActivity();
        MediaTypes.isEnabled(activity);
        PurchaseDialog.showPurchaseDialog(activity, 2, null);
    }

    public final void print(Intent intent) {
        WriteActivity activity = getWriteActivity();
        DocumentContext documentContext = DocumentContext.get(activity.getDocument2());
        String path = documentContext.getFilePath();
        int format = documentContext.getImportFilter();
        // formats 101 and 111 and .txt files go to the given intent instead of the print task
        boolean defaultPrint = format == 111 || format == 101 || path.substring(path.lastIndexOf(46) + 1).equals("txt");
        if (!defaultPrint) {
            int pageCount = activity.getRootView().getPageCount();
            this.intent = intent;
            // Pages are counted from zero, so a 10-page document prints pages 0 to 9.
            Integer last = pageCount - 1;
            // Only one print task at a time; the listeners clear printTask on result or cancel.
            if (this.printTask != null) {
                throw new IllegalStateException("Printing in progress.");
            }
            WriteActivity activity2 = getWriteActivity();
            PrintTask task = new PrintTask();
            task.addListener(new PrintProgressListener(this));
            task.addListener(new PrintTaskListener(this, this.filePath));
            // The task gets the activity, filePath, 1.0F and the zero-based page range 0 to last.
            task.execute(new Object[]{activity2, this.filePath, 1.0F, 0, last});
            this.printTask = task;
        } else {
            // The result returns to the activity's onActivityResult under request code 7369332.
            activity.startActivityForResult(intent, 7369332);
        }
    }
}
