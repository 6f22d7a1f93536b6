package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class RenderView$42$1
        implements android.content.DialogInterface.OnClickListener
{
    /**
     * Read-only fallback: opens Save As and passes the pending close flag on.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        ((RenderScreen) parent.renderView.context).showSaveAs(true, parent.closeAfter);
    }

    final RenderView$42 parent;

    RenderView$42$1(RenderView$42 parent)
    {
        this.parent = parent;
    }
}
