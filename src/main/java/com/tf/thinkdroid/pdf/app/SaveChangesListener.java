/*
 * Handles the confirm button of the save-changes prompt. A document opened from a temporary file
 * goes straight to save-as. Otherwise, a writable original path gets the annotations written back.
 * An existing read-only file prompts for save-as or cancel, and a missing file just closes the
 * document.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;

final class SaveChangesListener
        implements android.content.DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        if (renderView.viewState.tempFile != null) {
            ((RenderScreen) renderView.context).showSaveAs(true, closeAfter);
        } else {
            File file = new File(renderView.viewState.filePath);
            if (file.canWrite()) {
                try {
                    // The thumbnail is saved and the document is closed only when the annotations
                    // save without error. On failure an alert shows and the document stays open.
                    renderView.saveModifiedAnnots(renderView.viewState.filePath, true, false);
                    renderView.saveThumbnail();
                    renderView.closeDoc(closeAfter);
                } catch (Exception e) {
                    AppUtils.showAlertResId(renderView.context, R.string.error_while_saving_file, false);
                }
            } else if (file.exists()) {
                // path exist but not writable.
                AlertDialog.Builder dialog = new AlertDialog.Builder(renderView.context);
                dialog.setTitle(R.string.warning_readonly_title);
                dialog.setMessage(R.string.warning_pdf_readonly_file_saveas);
                dialog.setPositiveButton(R.string.file_saveas, new SaveChangesAsListener(this));
                dialog.setNegativeButton(R.string.cancel, new CloseUnsavedListener(this));
                dialog.show();
            } else {
                // path not exist.
                renderView.closeDoc(closeAfter);
            }
        }
    }

    final RenderView renderView;
    final boolean closeAfter;

    SaveChangesListener(RenderView renderView, boolean closeAfter)
    {
        this.renderView = renderView;
        this.closeAfter = closeAfter;
    }
}
