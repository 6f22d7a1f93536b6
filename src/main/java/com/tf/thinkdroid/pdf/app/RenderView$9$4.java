/*
 * Dialog cancel listener that reopens the context popup on the parent's RenderView when the dialog
 * is cancelled, such as with the back key.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class RenderView$9$4
        implements android.content.DialogInterface.OnCancelListener
{
    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        parent.renderView.showContextPopup();
    }

    final RenderView$9 parent;

    RenderView$9$4(RenderView$9 parent)
    {
        this.parent = parent;
    }
}
