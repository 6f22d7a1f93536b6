package com.tf.thinkdroid.calc.action;

import com.tf.thinkdroid.amlite.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.tf.thinkdroid.common.concurrent.EmptyTaskListener;
import com.tf.thinkdroid.common.util.IntentUtils;

import java.io.File;

/**
 * Implements a callback class used by {@link PageExportTask}.
 *
 */
final class ShareImageCallback extends EmptyTaskListener {
    /**
     * ShareAction passes the same instance as owner and action. owner shows errors and action
     * starts the share.
     */
    private final ShareAction action;
    private final String imagePath;
    final ShareAction owner;
    
    /**
     * Creates a new instance with the specified parameters.
     * 
     * @param owner the action whose activity shows the alert dialog
     * 		when something goes wrong.
     * @param action the action whose activity shares the image
     * @param imagePath the absolute path to the images
     */
    ShareImageCallback(final ShareAction owner, final ShareAction action, final String imagePath) {
    	super();
    	this.owner = owner;
        this.action = action;
        this.imagePath = imagePath;
    }
    
    /**
     * {@inheritDoc}
     */
    public void onStart() {
        // do nothing
    }
    
    
    /**
     * {@inheritDoc}
     */
    public void onCancel() {
        // do nothing
    }
    
    
    /**
     * {@inheritDoc}
     */
    public void onProgressUpdate(Object... values) {
        // do nothing
    }
    

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResult(final Object result) {
        // A non-Integer result, such as an exception returned by the task, counts as 0 and takes
        // the error path.
        int res = 0;
        if (result instanceof Integer) {
            res = ((Integer)result).intValue();
        }
          
        // Only the first page is shared, even when several were saved.
        if (res > 0) {
            Intent intent = IntentUtils.createShareTextIntent(action.getCalcActivity(), "image/png", null,
                    Uri.fromFile(new File(imagePath, "calc_share_png0.png")));
            IntentUtils.startActivitySafely(action.getCalcActivity(), intent);
        } else {
            Activity activity = owner.getCalcActivity();
            Resources resources = activity.getResources();
            AlertDialog.Builder b = new AlertDialog.Builder(activity);
            
            // -1 and -2 are the task's two size-limit results. Any other value of 0 or less shows
            // a dialog with only the button.
            if (res == -1) {
                b.setMessage(resources.getText(R.string.calc_sheet_size_large));
            } else if (res == -2) {
                b.setMessage(resources.getText(R.string.calc_cell_size_large));
            }
            
            b.setPositiveButton(resources.getText(R.string.ok), null);
            AlertDialog errorDialog = b.create();
            errorDialog.show();
        }
    }
}
