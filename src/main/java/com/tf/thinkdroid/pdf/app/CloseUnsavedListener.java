/*
 * Closes the document without saving, through the render view of the parent SaveChangesListener
 * and that listener's closeAfter flag.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class CloseUnsavedListener
        implements android.content.DialogInterface.OnClickListener
{
    /**
     * Read-only fallback, cancel button: closes without saving the annotations.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        parent.renderView.closeDoc(parent.closeAfter);
    }

    /**
     * Both the view and the closeAfter flag are read from here at click time.
     */
    final SaveChangesListener parent;

    CloseUnsavedListener(SaveChangesListener parent)
    {
        this.parent = parent;
    }
}
