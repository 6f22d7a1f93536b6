/*
 * Dialog button listener that opens save-as on the hosting RenderScreen, passing on the parent's
 * closeAfter flag. The view's context must be a RenderScreen, or the cast throws.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class SaveChangesAsListener
        implements android.content.DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        ((RenderScreen) parent.renderView.context).showSaveAs(true, parent.closeAfter);
    }

    final SaveChangesListener parent;

    SaveChangesAsListener(SaveChangesListener parent)
    {
        this.parent = parent;
    }
}
