/*
 * Save-as callback that writes the modified annotations to the chosen file, reopens the view on
 * that file and shows a success toast. On any exception it shows an error alert and deletes the
 * file.
 */
package com.tf.thinkdroid.pdf.app;

import android.net.Uri;
import android.widget.Toast;

import java.io.File;

final class SaveAsCallback implements RenderView.FileSaveCallback
{
    @Override
    public final void onSaved(File file)
    {
        String path = file.getPath();
        try {
            renderView.saveModifiedAnnots(path, true, true);
            renderView.setDocument(Uri.fromFile(file), file.getName(),
                    path);
            Toast.makeText(renderView.context, R.string.save_as_success, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            AppUtils.showAlertResId(renderView.context, R.string.error_while_saving_file, false);
            // Deleting the file is best effort; a SecurityException is ignored so that the alert
            // above still stands.
            try {
                file.delete();
            } catch (SecurityException ignored) {
            }
        }
    }

    final RenderView renderView;

    SaveAsCallback(RenderView renderView)
    {
        this.renderView = renderView;
    }
}
